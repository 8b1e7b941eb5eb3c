/*
 * JavaScript bridge method that, when page script calls showImg, starts an ACTION_VIEW intent for
 * the notice's clickhref. The url argument is not used, and the work runs on the UI thread of the
 * fragment's activity.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface

import co.galrilor.android.plugin.main.ui.home.data.model.HomeNoticeBean

class HomeNoticeJsCallback(private val fragment: NewHomeFragment, private val bean: HomeNoticeBean) : NewHomeFragment.JsCallJavaObj {
    @JavascriptInterface
    override fun showImg(url: String) {
        if (bean.clickhref != null) {
            fragment.mActivity.runOnUiThread {
                if (!TextUtils.isEmpty(bean.clickhref)) {
                    // Links that contain "#" are not opened.
                    if (!bean.clickhref.contains("#")) {
                        val content_url = Uri.parse(bean.clickhref)
                        val intent = Intent(Intent.ACTION_VIEW, content_url)
                        fragment.startActivity(intent)
                    }
                }
            }
        }
    }
}
