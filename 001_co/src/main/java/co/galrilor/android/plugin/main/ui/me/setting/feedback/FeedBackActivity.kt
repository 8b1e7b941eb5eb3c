/*
 * Collects user feedback and sends it through the presenter. A radio group sets a numeric type and
 * a text label, and onClick checks the input before submitting. The presenter reports back through
 * submiteResultOk or showError.
 */
package co.galrilor.android.plugin.main.ui.me.setting.feedback

import android.text.TextUtils
import android.view.View

import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setDefLoginBtnSelector
import co.galrilor.android.plugin.main.utils.DataUtils
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpActivity

import kotlinx.android.synthetic.main.activity_feedback.*

class FeedBackActivity : BaseMvpActivity<FeedbackContract.Presenter>(), FeedbackContract.View, View.OnClickListener {
    override fun bindLayout(): Int = R.layout.activity_feedback

    // Maps to the checked option: 1 suggestion, 2 complaint, 3 error report. It starts at 1, which
    // matches the initial label.
    private var type = 1
    private var content = ""
    override fun initView(contentView: View?) {
        // The initial label ends with a comma, unlike the label set when the suggestion option is
        // checked.
        content = "建议,"
        feedback_title.setOnLeftImageClick(View.OnClickListener {
            finish()
        })
        tv_commit.setOnClickListener(this)
        tv_commit.setDefLoginBtnSelector()
        group.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.cb_suggest -> {
                    content = "建议"
                    type = 1
                }
                R.id.cb_complaints -> {
                    content = "投诉"
                    type = 2
                }
                R.id.cb_error_report -> {
                    content = "错误报告"
                    type = 3
                }
            }
        }
    }

    override fun submiteResultOk() {
        ToastUtils.show("反馈信息已发送成功！谢谢")
        finish()
    }

    override fun showError(meesage: String?) {
        ToastUtils.show("" + meesage)
    }

    // Returns false once the activity is finishing.
    override fun isActive(): Boolean {
        return !isFinishing
    }

    override fun setPresenter(presenter: FeedbackContract.Presenter?) {
        // mPresenter is assigned only here, and a null presenter throws. initPresenter keeps no
        // reference to what it constructs.
        mPresenter = checkNotNull(presenter)
    }

    override fun initPresenter() {
        FeedbackPresenter(this)
    }

    override fun onClick(v: View?) {
        if (v == tv_commit) {
            // The empty check runs on untrimmed text, so input made only of spaces passes. The
            // filtered text is what gets sent.
            if (TextUtils.isEmpty(et_input.text.toString())) {
                ToastUtils.show("反馈内容不能为空！")
                return
            } else {
                // content fills the presenter's title parameter, type is sent as a string such as
                // "2", and the contact field is trimmed.
                mPresenter.submitedFeedBack(DataUtils.textFilter(et_input.text.toString()), type.toString(), content, feedback_contact.text.toString().trim())
            }
        }
    }
}
