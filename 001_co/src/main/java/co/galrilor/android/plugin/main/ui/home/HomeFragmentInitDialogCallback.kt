/*
 * Exposes showImg to JavaScript on a notice page; the url argument is unused, and only notices
 * with a clickhref go on.
 */
package co.galrilor.android.plugin.main.ui.home

import android.webkit.JavascriptInterface

import co.galrilor.android.plugin.main.ui.home.data.model.HomeNoticeBean

/**
 * 描述: 公告点击事件
 */
class HomeFragmentInitDialogCallback(val fragment: HomeFragment,
                                            val bean: HomeNoticeBean) : HomeFragment.JsCallJavaObj {
    @JavascriptInterface
    override fun showImg(url: String) {
        if (bean.clickhref != null) {
            // JavascriptInterface calls arrive off the main thread, so the follow-up work is
            // posted to the activity's UI thread.
            fragment.mActivity.runOnUiThread(HomeFragmentShowImgRunnable(this))
        }
    }
}
