/*
 * JavaScript bridge for a notice dialog: showImg ignores its url argument and acts only when the
 * bean has a clickhref.
 */
package co.galrilor.android.plugin.main.ui.home

import android.webkit.JavascriptInterface

import co.galrilor.android.plugin.main.ui.home.data.model.HomeNoticeBean

class HomeFragmentInitDialog(
    val fragment: HomeFragment,
    val bean: HomeNoticeBean
) : HomeFragment.JsCallJavaObj {
    @JavascriptInterface
    override fun showImg(url: String) {
        if (bean.clickhref != null) {
            // JavascriptInterface methods are called on a WebView thread, not the UI thread, so
            // starting the activity is handed to runOnUiThread.
            fragment.mActivity.runOnUiThread(HomeFragmentShowImgRunnable(this))
        }
    }
}
