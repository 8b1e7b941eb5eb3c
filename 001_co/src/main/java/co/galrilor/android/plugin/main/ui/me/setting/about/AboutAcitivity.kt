/*
 * Shows the about screen: the app version, a QR image and, when enabled, a button that
 * re-downloads and reinstalls the app. The QR image is loaded from a cached URL first; if none is
 * found, it is generated from the stored base URL. initView fills apkUrl, and the install click
 * handler in initEvent then reads it. doDownLoad hands that URL to the update manager as a
 * ready-made update.
 */
package co.galrilor.android.plugin.main.ui.me.setting.about

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import co.galrilor.android.commonlib.db.ext.DBU
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.getOssConfValue
import co.galrilor.android.plugin.main.setDefLoginBtnSelector
import co.galrilor.android.plugin.main.utils.appmanager.UpdateAppBean
import co.galrilor.android.plugin.main.utils.appmanager.download.HttpManagerImpl
import co.galrilor.android.plugin.main.utils.appmanager.ext.Callback
import co.galrilor.android.plugin.main.utils.appmanager.ext.updateApp
import co.galrilor.android.plugin.main.utils.getPluginEnvContext
import co.galrilor.android.plugin.main.utils.getVersionName
import co.galrilor.android.test.login.LoginUtil
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.tools.zxing.VzZxingCodeUtil
import co.galrilor.ui.tocleanmvp.base.BaseActivity

import com.bumptech.glide.Glide

import java.io.File

import kotlinx.android.synthetic.main.activity_about.*

import org.jetbrains.anko.dip

class AboutAcitivity : BaseActivity() {
    /**
     * Stays empty unless the block at the end of initView runs. When it is empty, the install
     * click shows an error toast.
     */
    var apkUrl: String = ""
    override fun bindLayout(): Int {
        return R.layout.activity_about
    }

    override fun initView(contentView: View?) {
        about_title.setOnLeftImageClick(View.OnClickListener {
            finish()
        })
        var versionName = getVersionName(getPluginEnvContext())
        tv_version.text = getString(R.string.string_version_name, versionName)
        // Looks in the key-value store first, then in the login cache. A null result from either
        // lookup is treated as "no QR image".
        var qrcodeStr = DBU.daoKeyValue()?.getValue("check-sysInfo-android_qrcode")
                ?: ""
        if (qrcodeStr.isNullOrEmpty()) {
            qrcodeStr = LoginUtil.getCacheValue("System-android_qrcode")
        }
        if (qrcodeStr.isNotEmpty()) {
            Glide.with(this).load(qrcodeStr).fitCenter().into(iv_qrcode)
        } else {
            // No cached QR image: generate one from the base URL
            val baseUrl = DBU.daoKeyValue()?.getValue("check-base-main-url")
            // Null and empty base URLs both give length 0, so no QR image is generated and the
            // image view keeps its layout default.
            if (baseUrl?.length ?: 0 > 0) {
                val qrcodeFile = cacheDir.toString() + File.separator + "all_erweima.jpg"
                val bitmap = BitmapFactory.decodeResource(this.resources, 0)
                // The image is generated at 134 dp square and written to the cache file. The file
                // is decoded back only when the generator reports success.
                val result = VzZxingCodeUtil.createZxingImage(baseUrl, dip(134), dip(134), bitmap, qrcodeFile)
                if (result)
                    iv_qrcode.setImageBitmap(BitmapFactory.decodeFile(qrcodeFile))
            }
        }

        // Only when the "openCover" config value is "0" (also the default) are the install URL and
        // button set up. Otherwise apkUrl stays empty.
        if (getOssConfValue("openCover", "0") == "0") {
            apkUrl = LoginUtil.getCacheValue("System-android_link")
            tvInstall.setDefLoginBtnSelector()
            tvInstall.visibility = if (apkUrl.length > 0) View.VISIBLE else View.GONE
        }
    }

    override fun initEvent() {
        super.initEvent()
        tvInstall.setOnClickListener {
            // Only URLs ending in ".apk" start a download. Anything else, including an empty URL,
            // shows a toast.
            if (apkUrl.endsWith(".apk"))
                doDownLoad("当前覆盖更新", apkUrl, "当前应用进行覆盖安装")
            else
                ToastUtils.show("下载地址有问题，请联系客服¬")
        }
    }

    /**
     * Runs the update flow without checking for a newer version. parseJson returns a bean marked
     * as an update, built only from title, url and desc, so the default update dialog offers a
     * reinstall of url. noNewApp does nothing.
     */
    fun doDownLoad(title: String, url: String, desc: String) {
        val upManager = updateApp("not null", HttpManagerImpl()) {
            ignoreCheckApi = true
        }

        upManager.checkNewApp(Callback().apply {

            parseJson {
                return@parseJson UpdateAppBean()
                        .setUpdate("Yes")
                        .setUpdateDefDialogTitle(title)
                        .setBtnOkText("覆盖安装")
                        .setApkFileUrl(url)
                        .setUpdateLog(desc)
            }

            noNewApp {

            }
        })
    }

}
