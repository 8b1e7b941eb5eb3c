package co.galrilor.ui.tocleanmvp.base

/** Base screen with a presenter, which is released when the screen is destroyed. */
abstract class BaseMvpActivity<P : BasePresenter> : BaseActivity() {
    lateinit var mPresenter: P

    override fun onDestroy() {
        super.onDestroy()
        if (::mPresenter.isInitialized) mPresenter.onDestory()
    }
}
