package co.galrilor.ui.tocleanmvp.base

/** Presenter of an MVP screen; the base screens call onDestory when they are destroyed. */
interface BasePresenter {
    fun start()
    fun onDestory()
}
