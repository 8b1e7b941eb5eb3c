/*
 * JavaScript bridge for a notice dialog. When page script calls showImg, the notice's clickhref is
 * opened through an ACTION_VIEW intent.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface
import co.galrilor.android.plugin.main.ui.home.data.model.HomeNoticeBean

class NewHomeFragmentInitDialogCallback(val fragment : NewHomeFragment, val bean : HomeNoticeBean) : NewHomeFragment.JsCallJavaObj {
    @JavascriptInterface
    override fun showImg(url: String) {
        if(bean?.clickhref == null){
            return
        }
        // JavascriptInterface methods are called off the main thread, so the intent is started
        // inside runOnUiThread.
        fragment!!.mActivity!!.runOnUiThread(Runnable {
            if (!TextUtils.isEmpty(bean?.clickhref)) {//连接地址
                val url = bean?.clickhref
                if (url?.contains("#")== true) {
                    return@Runnable
                }
                val uri = Uri.parse(bean?.clickhref)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                fragment!!.startActivity(intent)
            }
        })
    }
}
