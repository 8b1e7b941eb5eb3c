package co.galrilor.ui.tocleanmvp.base

/** Base fragment with a presenter, which is released when the fragment is destroyed. */
abstract class BaseMvpFragment<P : BasePresenter> : BaseFragment() {
    lateinit var presenter: P

    override fun onDestroy() {
        super.onDestroy()
        if (::presenter.isInitialized) presenter.onDestory()
    }
}
