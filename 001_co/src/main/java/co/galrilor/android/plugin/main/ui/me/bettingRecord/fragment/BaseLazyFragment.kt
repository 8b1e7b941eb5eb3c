/*
 * Base for fragments that load their data only once they are shown: when the fragment is marked
 * visible, setUserVisibleHint sets isShowVisible and calls startLoad.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment

import co.galrilor.ui.tocleanmvp.base.BaseFragment

abstract class BaseLazyFragment : BaseFragment(){

    //是否加载过标识
    var isLoad: Boolean = false

    //标识fragment当前对用户可见
    var isShowVisible: Boolean = false

    abstract fun startLoad()

    abstract fun setParams(gameType: String, timeType: String)

    /**
     * startLoad runs on every show, so subclasses must check isLoad themselves to avoid fetching
     * again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            isShowVisible = true
            startLoad()
        } else {
            isShowVisible = false
        }
    }
}
