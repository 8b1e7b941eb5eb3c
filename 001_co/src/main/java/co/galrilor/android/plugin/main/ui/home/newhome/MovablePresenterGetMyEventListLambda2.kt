/*
 * Delivers a getMyEventList result to the presenter's view, refreshing the user's event list or
 * showing an error.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

class MovablePresenterGetMyEventListLambda2(val presenter: MovablePresenter, val resultObj: Any?): () -> Unit {
    override fun invoke() {
        // A null result fails the msg check and shows "null" as the error.
        val result = resultObj as MovableResult?
        if (result?.msg == 0) {
            if (result.data != null) {
                presenter.mView?.refreshMyEventListUI(result?.data as List<Movable>)
            }
        } else {
            presenter.mView?.refreshErrorUI("" + result?.param)
        }
    }

}
