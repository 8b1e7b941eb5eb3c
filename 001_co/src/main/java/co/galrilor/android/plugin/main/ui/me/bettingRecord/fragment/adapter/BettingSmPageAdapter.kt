/*
 * Serves seven BettingSmFragment pages to a FragmentPagerAdapter, each built with one string
 * argument from "-1" to "5". The list is filled once in init and read by getItem and getCount.
 * setParams hands the game type and position to every page and calls startLoad only on the page at
 * currentItem.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.BaseLazyFragment
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.BettingSmFragment

class BettingSmPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
  var fragments = mutableListOf<BaseLazyFragment>()

  init {
    // List order is page order: position 0 gets "-1" and position 6 gets "5".
    fragments.add(BettingSmFragment("-1"))
    fragments.add(BettingSmFragment("0"))

    fragments.add(BettingSmFragment("1"))
    fragments.add(BettingSmFragment("2"))
    fragments.add(BettingSmFragment("3"))
    fragments.add(BettingSmFragment("4"))
    fragments.add(BettingSmFragment("5"))
  }





  override fun getItem(position: Int): Fragment {
    return fragments[position] //获取当前位置下的Fragment
  }




  override fun getCount(): Int {
    return fragments.size //获取Fragment的总数
  }

  fun setParams(currGameType: String,position: Int, currentItem: Int) {
    val size = fragments.size
    for (i in 0 until size){
      // Every page gets the same position value as a string, so 2 is sent as "2".
      fragments[i].setParams(currGameType,""+position)
    }
    // Only indices 0 to 6 exist, so currentItem 7 or more skips startLoad.
    if (currentItem <= fragments.size -1){
      fragments[currentItem].startLoad()
    }
  }


}
