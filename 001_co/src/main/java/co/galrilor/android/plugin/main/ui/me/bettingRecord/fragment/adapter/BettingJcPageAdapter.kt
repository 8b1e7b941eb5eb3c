/*
 * Serves a fixed set of six BettingJcFragment pages to a view pager, each page built with one
 * code. It shares the setParams flow of BettingGamePageAdapter: the parameters go to all pages,
 * and loading starts only on the current one.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.BaseLazyFragment
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.BettingJcFragment

class BettingJcPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    var fragments: MutableList<BaseLazyFragment> = ArrayList()

    init {
        // The add order fixes the page order, so the codes run "-1", "0", "1", "2", "5", "3"
        // across positions 0 to 5. Reordering these lines changes which code each position shows.
        fragments.add(BettingJcFragment("-1"))
        fragments.add(BettingJcFragment("0"))
        fragments.add(BettingJcFragment("1"))
        fragments.add(BettingJcFragment("2"))
        fragments.add(BettingJcFragment("5"))
        fragments.add(BettingJcFragment("3"))
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun setParams( currGameType:String,lastTime:Int, currentItem: Int) {
        for (i in fragments.indices) {
            fragments[i].setParams(currGameType,""+lastTime)
        }

        // With six pages, a currentItem from 0 to 5 starts a load, and 6 or more skips it.
        if (currentItem <= fragments.size - 1) {
            fragments[currentItem].startLoad()
        }
    }

}
