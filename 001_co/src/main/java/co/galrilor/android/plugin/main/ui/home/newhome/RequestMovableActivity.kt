/*
 * Screen where the user writes the text of an application for an event and submits it. initView
 * reads event_id, title, user_mark and guidx from the launching intent, fills the theme label and
 * content field, and creates the presenter. initEvent wires the submit button to
 * mPresenter.requestMovable with the typed text. The presenter answers through
 * refreshRequestMovableUI, which shows a toast and closes the screen, or through
 * resfreshFailureUI, which only shows a toast.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setDefLoginBtnSelector
import co.galrilor.android.plugin.main.ui.home.HomeContract
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_request_movable.*

class RequestMovableActivity : BaseMvpActivity<HomeContract.RequestMovablePresenter>(), HomeContract.RequestMovableView {

    // Each of these keeps its empty default unless the intent supplies a non-empty extra of the
    // same key, as read in initIntent.
    private var eventId = ""
    private var movableTheme = ""
    private var userMark = ""
    private var guidx = ""

    override fun initView(view: View?) {
        initIntent()
        // An event id is required; without one the screen shows a toast and finishes.
        if (eventId.isEmpty()) {
            ToastUtils.show("event_id Is Not Empty")
            finish()

        }
        mTvMovableTheme.text =movableTheme
        if (userMark.isNotEmpty())
        mEdMovableContent.setText(userMark)
        // No reference is kept here; the submit handler reaches the presenter through mPresenter,
        // which setPresenter assigns.
        RequestMovablePresenter(this)

        mEdMovableContent.clearFocus()
        mTvMovableSubmit.setDefLoginBtnSelector()
    }


    private fun initIntent() {
        intent.getStringExtra("event_id").let {
            if (!it.isNullOrEmpty())
                eventId = it
        }
        intent.getStringExtra("title").let {
            if (!it.isNullOrEmpty())
                movableTheme = it
        }
        intent.getStringExtra("user_mark").let {
            if (!it.isNullOrEmpty())
                userMark = it
        }
        intent.getStringExtra("guidx").let {
            if (!it.isNullOrEmpty())
                guidx = it
        }

    }

    override fun initEvent() {
        super.initEvent()
        titlebar.setOnLeftImageClick { finish() }
        mTvMovableSubmit.setOnClickListener {
            // The text typed into the field, not the intent's user_mark, is what gets submitted;
            // this local shadows the field of the same name.
            val userMark = mEdMovableContent.text.toString()
            if (userMark.isEmpty()) {
                ToastUtils.show("请输入申请内容！")
                return@setOnClickListener
            }

            mPresenter.requestMovable(eventId, userMark, guidx)
        }
        // Tapping the outer layout hides the soft keyboard opened for the content field.
        mLLRequestMovable.setOnClickListener {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(mEdMovableContent.windowToken, 0)
            }
        }
    }

    override fun initPresenter() {

    }

    override fun refreshRequestMovableUI(result: String) {
        ToastUtils.show("$result")
        finish()
    }


    // The view counts as usable until finish has been called.
    override fun isActive(): Boolean {
        return !this.isFinishing
    }

    override fun setPresenter(presenter: HomeContract.RequestMovablePresenter?) {
        // checkNotNull throws IllegalStateException when a null presenter is passed.
        mPresenter = checkNotNull(presenter)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_request_movable
    }

    override fun resfreshFailureUI(info: String) {
        ToastUtils.show("$info")
    }

}
