/*
 * Defines how the feedback screen and its presenter talk to each other. The view receives the
 * success or error result, and the presenter receives the submission.
 */
package co.galrilor.android.plugin.main.ui.me.setting.feedback

import co.galrilor.ui.tocleanmvp.base.BasePresenter
import co.galrilor.ui.tocleanmvp.base.BaseView

class FeedbackContract {
    interface View : BaseView<Presenter> {
        fun submiteResultOk()
        fun showError(meesage: String?)
    }

    interface Presenter : BasePresenter {
        /**
         * title receives the category label chosen in the feedback screen.
         */
        fun submitedFeedBack(content: String, type: String, title: String, contact: String)
    }
}
