/*
 * Builds five BettingFragment pages for one gameType and hands them to a FragmentPagerAdapter by
 * position. The pages are created once in init and kept in the fragments list, which getItem and
 * getCount read directly. setParams passes a new game type and time value to every page, then
 * calls startLoad only on the page at currentItem.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.BaseLazyFragment
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.BettingFragment

class BettingPageAdapter(fm: FragmentManager,gameType:String) : FragmentPagerAdapter(fm) {
  var fragments = mutableListOf<BaseLazyFragment>()

  init {
    // Pages are built eagerly, so getItem always returns the same instance for a position; the
    // three trailing strings differ per page and are read only by BettingFragment.
    fragments.add(BettingFragment(gameType,"0","","-1"))
    fragments.add(BettingFragment(gameType,"3","0","0"))
    fragments.add(BettingFragment(gameType,"2","1","2"))
    fragments.add(BettingFragment(gameType,"1","2","5"))
    fragments.add(BettingFragment(gameType,"4","4","3"))
  }





  override fun getItem(position: Int): Fragment {
    return fragments[position] //获取当前位置下的Fragment
  }




  override fun getCount(): Int {
    return fragments.size //获取Fragment的总数
  }


  fun setParams(currGameType: String,lastTime: Int, currentItem: Int) {
    val size = fragments.size
    for (i in 0 until size){
      // lastTime becomes a string by concatenation, so 7 is sent as "7".
      fragments[i].setParams(currGameType,""+lastTime)
    }
    // With five pages, currentItem 0 to 4 triggers startLoad and 5 or more skips it, while every
    // page still gets the new params.
    if (currentItem <= fragments.size -1){
      fragments[currentItem].startLoad()
    }
  }
}
