/*
 * Builds one BettingGameFragment for each menu entry up front and serves them to a view pager,
 * with page titles read from the same list. setParams then pushes the selected game type and time
 * to every page but starts loading only the page at currentItem, so the other pages keep the
 * parameters for later.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.BaseLazyFragment
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.BettingGameFragment
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.GetEleMenu

class BettingGamePageAdapter(fm: FragmentManager, gameDatas: List<GetEleMenu>) : FragmentPagerAdapter(fm) {
    val gameDatas :List<GetEleMenu> = gameDatas
    var fragments: MutableList<BaseLazyFragment> = ArrayList()

    init {
        for (i in this.gameDatas.indices) {
            // Fragments are created once, in menu order, so position i always matches
            // gameDatas[i]; type is passed in its string form.
            fragments.add(BettingGameFragment(this.gameDatas[i].tag,this.gameDatas[i].type.toString(),this.gameDatas[i].menu))
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return gameDatas[position].menu
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun setParams( currGameType:String,lastTime:Int, currentItem: Int) {
        for (i in fragments.indices) {
            // lastTime becomes a string through concatenation, e.g. 7 is passed as "7".
            fragments[i].setParams(currGameType,""+lastTime)
        }

        // Only the upper bound is checked here; a currentItem past the last page skips the load.
        if (currentItem <= fragments.size - 1) {
            fragments[currentItem].startLoad()
        }
    }

}
