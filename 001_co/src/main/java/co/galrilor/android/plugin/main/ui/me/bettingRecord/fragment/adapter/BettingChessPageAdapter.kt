/*
 * Creates one BettingGameFragment per menu entry when the adapter is built and serves them to a
 * pager by position, with titles taken from the same entries. setParams sends the game type and
 * time to every fragment, then starts loading only the page at currentItem.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.BaseLazyFragment
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.BettingGameFragment
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.GetEleMenu

class BettingChessPageAdapter(fm: FragmentManager, val chessDatas: List<GetEleMenu>): FragmentPagerAdapter(fm) {
    /**
     * Indexes line up with chessDatas because both follow the same iteration order, which
     * getPageTitle relies on.
     */
    var fragments: MutableList<BaseLazyFragment> = ArrayList()
    init {
        chessDatas.forEach { it ->
            fragments.add(BettingGameFragment(it.tag,it.type.toString(),it.menu))
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return chessDatas[position].menu
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun setParams(currGameType:String,lastTime:Int,currentItem:Int){
        fragments.forEach {
            it.setParams(currGameType,""+lastTime)
        }
        // lastTime becomes a string by concatenation, so 7 becomes "7". An index past the end
        // skips loading, and an empty list loads nothing.
        if(currentItem <= fragments.size-1) fragments[currentItem].startLoad()
    }
}
