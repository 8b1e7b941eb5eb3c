/*
 * Shows a settings screen with three switches (shake, sound, notice) and entries for feedback,
 * about, speed test, system app details, plugin versions and logout. Per-user switch states are
 * kept as one JSON string in a SettingAudioInfo row keyed by uid: initView loads it into
 * jsonObject and the checkboxes, and each toggle writes the JSON back through
 * SettingAudioDao.addOrUpdate. The sound switch also changes the system sound-effects setting,
 * which on API 23+ needs write-settings permission and may go through the system permission screen
 * and back into onActivityResult. Logout is confirmed in a dialog, sent to the presenter, and
 * answered through logoutResultOk or showError.
 */
package co.galrilor.android.plugin.main.ui.me.setting

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import co.galrilor.android.commonlib.db.table.SettingAudioDao
import co.galrilor.android.commonlib.db.table.SettingAudioInfo
import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setDefLoginBtnSelector
import co.galrilor.android.plugin.main.ui.me.PluginVersionActivity
import co.galrilor.android.plugin.main.ui.me.setting.about.AboutAcitivity
import co.galrilor.android.plugin.main.ui.me.setting.feedback.FeedBackActivity
import co.galrilor.android.plugin.main.utils.Pu
import co.galrilor.android.plugin.main.utils.getUserUid
import co.galrilor.android.plugin.main.utils.setUserSessionkey
import co.galrilor.android.plugin.main.utils.setUserToken
import co.galrilor.android.plugin.main.widget.dialog.SecondCommitDialog
import co.galrilor.android.test.login.LoginUtil
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpActivity
import com.qihoo360.replugin.RePlugin
import kotlinx.android.synthetic.main.activity_setting.*
import org.json.JSONObject

class SettingAcitivy: BaseMvpActivity<LogoutContract.Presenter>() , View.OnClickListener , LogoutContract.View , CompoundButton.OnCheckedChangeListener {

    override fun bindLayout() = R.layout.activity_setting

    /**
     * Sets audioDao.uid to the user's uid, or -1 when logged out, so saved settings go to the row
     * of the current user; this must have run before any toggle is saved.
     */
    override fun initView(view: View?) {
        LoadingView.init(this)
        if (!LoginUtil.isLogin()) {
            tv_logout.visibility = View.GONE
            audioDao.uid = -1
        } else {
            tv_logout.visibility = View.VISIBLE
            tv_logout.setDefLoginBtnSelector()
            audioDao.uid = getUserUid().toInt()
        }

        val uid = if (LoginUtil.isLogin()) getUserUid().toInt() else -1
        // Looks up the stored row for this uid; a logged-out user reads and writes the row with
        // uid -1.
        var info = SettingAudioDao().findByKeyValues("uid", "" + uid) as SettingAudioInfo?

        info?.let {
            var settingData = it.settingDatas
            // The stored JSON replaces jsonObject, so keys this screen does not write (such as
            // isSound) are kept on later saves; each stored value is cast straight to Boolean and
            // throws if it is of another type.
            var jsonObject1 = JSONObject(settingData)
            jsonObject = jsonObject1
            if (jsonObject1.has("isShake")) {
                var shake = jsonObject1["isShake"] as Boolean
                cb_shake.isChecked = shake
            }
            if (jsonObject1.has("isSound")) {
                var sound = jsonObject1["isSound"] as Boolean
                cb_sound.isChecked = sound

            }
            if (jsonObject1.has("isNotice")) {
                val notice = jsonObject1["isNotice"] as Boolean
                cb_notice.isChecked = notice
            }
            // Only the loaded record gets this uid; writes go through the separate audioDao
            // object.
            it.uid = uid

        }
    }

    override fun initEvent() {
        rl_feedback.setOnClickListener(this) //意见反馈
        rl_clean_cache.setOnClickListener(this) //清理缓存
        rl_test_speed.setOnClickListener(this)
        rl_about.setOnClickListener(this)
        setting_title.setOnLeftImageClick(View.OnClickListener {
            finish() //关闭页面
        })

        tv_logout.setOnClickListener(this) //退出登录
        cb_shake.setOnCheckedChangeListener(this)
        cb_sound.setOnCheckedChangeListener(this)
        cb_notice.setOnCheckedChangeListener(this)

        // The plugin version entry stays hidden unless Pu.providerPluginSwitch() returns true.
        if (Pu.providerPluginSwitch()) {
            mRlPluginsVer.visibility = View.VISIBLE
            mRlPluginsVer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(Intent(this@SettingAcitivy, PluginVersionActivity::class.java))
                }
            })
        }
    }

    /**
     * After a successful logout, clears the token and session key to empty strings, deletes every
     * stored audio settings row, then opens the login activity of the user plugin and closes this
     * screen.
     */
    override fun logoutResultOk() {
        setUserToken("")
        setUserSessionkey("")
        SettingAudioDao().deleteAll()
        LoadingView.dismiss()
        //重新登录
        RePlugin.startActivity(this, RePlugin.createIntent("co.galrilor.android.plugin.user", "com.galrilor.android.plugin.user.login.LoginActivity"))
        finish()
    }

    /**
     * Concatenating with "" means a null message is shown as the text "null".
     */
    override fun showError(meesage: String?) {
        LoadingView.dismiss()
        ToastUtils.show("" + meesage) //退出登录失败
    }

    override fun isActive(): Boolean {
        return !isFinishing
    }

    /**
     * Throws if the presenter is null, so mPresenter is never left unset through this path.
     */
    override fun setPresenter(presenter: LogoutContract.Presenter?) {
        mPresenter = checkNotNull(presenter)
    }

    /**
     * Constructs a LogoutPresenter with this view; mPresenter is assigned only through
     * setPresenter.
     */
    override fun initPresenter() {
        LogoutPresenter(this)
    }

    override fun onClick(v: View?) {
            if (v == rl_feedback) {
                // Feedback is blocked with a toast when the cached value "User-test" equals "2".
                if (LoginUtil.getCacheValue("User-test") == "2") {
                    ToastUtils.show(getString(R.string.string_bunengcedan))
                } else {
                    startActivity(Intent(this, FeedBackActivity::class.java)) //跳转到意见反馈页面
                }
            } else if (v == rl_about) {
                startActivity(Intent(this, AboutAcitivity::class.java))
            } else if (v == rl_test_speed) {
                //测速
                RePlugin.startActivity(this, RePlugin.createIntent("a.b.c.d.e.speed", "a.b.c.d.e.speed.activity.SpeedTestActivity"))
            } else if (v == rl_clean_cache) {
                // Opens the system app details page for the plugin context's package, where the
                // user can clear the cache.
                var mIntent = Intent()
                mIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                mIntent.data = Uri.fromParts("package", RePlugin.getPluginContext().packageName, null)
                startActivity(mIntent)
            } else if (v == tv_logout) {
                // Logout only runs if the user confirms; the loading view stays up until
                // logoutResultOk or showError dismisses it.
                val secondCommitDialog = SecondCommitDialog(this, R.style.LoadingDialog)
                secondCommitDialog.setContentText(getString(R.string.string_logout_message) as CharSequence)
                secondCommitDialog.setDialogItemClickListener(object : SecondCommitDialog.OnDialogItemClickListener {
                    override fun onSecondCommitListener(isCommit: Boolean) {
                        if (isCommit) {
                            LoadingView.show()
                            mPresenter.submitedLogout()
                        }
                    }
                })
                secondCommitDialog.show()
            }
        }

    /**
     * Matched in onActivityResult to recognise the return from the write-settings permission
     * screen.
     */
    private val REQUEST_CODE_WRITE_SETTINGS = 2
    /**
     * Holds every switch value as one JSON object shared by initView, onCheckedChanged and
     * setSound; with no stored row it starts empty and only gains keys as they are written.
     */
    private var jsonObject = JSONObject()
    /**
     * The row written on every change; it carries the uid set in initView and the latest
     * jsonObject string.
     */
    private var audioDao= SettingAudioInfo()

    /**
     * Setting isChecked to the value it already has does not fire this listener again, so the
     * shake and notice branches do not loop.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
        when (buttonView?.id) {
            R.id.cb_shake -> {cb_shake.isChecked = checked}
            R.id.cb_sound -> {setSoundSetting(checked)}
            R.id.cb_notice -> {cb_notice.isChecked = checked}
        }

        // isSound is not written here. It stays in jsonObject from the stored settings loaded in
        // initView, or from setSound if it ran earlier in this session.
        jsonObject.put("isShake", cb_shake.isChecked)
        jsonObject.put("isNotice", cb_notice.isChecked)

        // Every toggle rewrites the whole row, for example {"isShake":true,"isNotice":false} plus
        // any isSound value already held.
        audioDao.settingDatas = jsonObject.toString()
        SettingAudioDao().addOrUpdate(audioDao)
    }

    /**
     * 设置声音开关
     */
    private fun setSound(enabled: Boolean) {
        // Writes 1 or 0 to the system setting, then saves isSound and loads or unloads sound
        // effects to match.
        Settings.System.putInt(contentResolver, "sound_effects_enabled", if (enabled) 1 else 0)
        var mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        jsonObject.put("isSound", enabled)

        audioDao.settingDatas = jsonObject.toString()
        SettingAudioDao().addOrUpdate(audioDao)

        if (enabled) {
            mAudioManager.loadSoundEffects()
        } else {
            mAudioManager.unloadSoundEffects()
        }
    }

    /**
     * On API 23+ without write permission, the requested state is put in the "check" extra and the
     * system screen is opened; the result arrives in onActivityResult with request code 2.
     */
    private fun setSoundSetting(checked: Boolean) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(applicationContext)) {
                    setSound(checked)
                    cb_sound.isChecked = checked
                } else {
                    var intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    intent.setData(Uri.parse("package:$packageName"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("check", checked)

                    startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS)

                }
            } else {
                setSound(checked)
                cb_sound.isChecked = checked
            }

        } catch (e: Exception) {
            ToastUtils.show(getString(R.string.string_setting_audio_authorized))
            e.printStackTrace()
            Log.d("mAudioManager", "触摸：" + e.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            // Falls back to the current checkbox state when no data comes back or it lacks the
            // "check" extra.
            var check = data?.getBooleanExtra("check", cb_sound.isChecked) ?: cb_sound.isChecked
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)) {
                    setSound(check)
                    cb_sound.isChecked = check
                } else {
                    cb_sound.isChecked = false
                    ToastUtils.show(getString(R.string.string_setting_audio_authorized))
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the loading view that initView set up for this activity.
        LoadingView.cancel()
    }

}
