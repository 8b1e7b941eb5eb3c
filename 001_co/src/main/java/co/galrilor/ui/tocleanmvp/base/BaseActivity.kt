package co.galrilor.ui.tocleanmvp.base

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup

/** Base screen: shows bindLayout(), then runs initView, initPresenter, initData and initEvent. */
abstract class BaseActivity : FragmentActivity() {
    protected val mContext: Context get() = this

    abstract fun bindLayout(): Int
    abstract fun initView(rootView: View?)
    open fun initPresenter() {}
    open fun initData() {}
    open fun initEvent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(bindLayout())
        initView(findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0))
        initPresenter()
        initData()
        initEvent()
    }
}
