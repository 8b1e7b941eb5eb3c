/*
 * Shows an event's detail page in a WebView and offers a request action as the title bar's right
 * text. initView reads the extras sent by MovableAdapter into fields and hides the right text when
 * btn_manual is empty or "0". It then sets up the WebView and loads contentUrl, refusing pages
 * with certificate errors. The right-text click repeats the login and test-user checks before
 * opening RequestMovableActivity with the event fields. WebView timers follow onResume and
 * onPause, and the WebView is cleared and destroyed in onDestroy.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.isUserTest
import co.galrilor.android.test.login.LoginUtil
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseActivity

import kotlinx.android.synthetic.main.activity_movable_details.*

/**
 * 活动详情页面
 */
class MovableDetailsActivity : BaseActivity() {
    //活动id
    private var eventId = ""
    //活动标题
    private var movableTheme = ""
    //活动详情Url
    private var contentUrl = ""
    //用户申请标记
    private var userMark = ""
    //活动申请页面guidx
    private var guidx = ""
    //申请按钮 0 不显示
    private var btn_manual = ""

    override fun bindLayout(): Int {
        return R.layout.activity_movable_details
    }

    override fun initEvent() {
        super.initEvent()
        movable_details_title.setOnRightTextClick {
            if (!LoginUtil.isLogin()) {
                HomeCommutils.showLoginDialog(this)
                return@setOnRightTextClick
            }
            if (isUserTest()) {
                ToastUtils.show("试玩用户无权限！")
                return@setOnRightTextClick
            }
            // btn_manual is checked again here, so the request screen opens only for a non-empty
            // value other than "0", matching the visibility rule in initView.
            if (btn_manual.isNotEmpty() && btn_manual != "0") {
                val intent = Intent(this, RequestMovableActivity::class.java)
                intent.putExtra("event_id", eventId)
                intent.putExtra("title", movableTheme)
                intent.putExtra("guidx", guidx)
                // user_mark is added only when non-empty, since the field keeps its empty default
                // when the extra was absent.
                if (userMark.isNotEmpty()) {
                    intent.putExtra("user_mark", userMark)
                }
                startActivity(intent)
            }
        }
        movable_details_title.setOnLeftImageClick {
            finish()
        }
    }

    override fun initView(rootView: View?) {
        // initIntent must run first, because the btn_manual check below and loadUrl both read the
        // fields it fills.
        initIntent()
        if (btn_manual.isEmpty() || btn_manual == "0") {
            movable_details_title.setRightTextVisible(View.GONE)
        }
        initWebView()

        try {
            // Mixed content mode exists from API 21 on. Compatibility mode lets a secure page load
            // some insecure subresources.
            if (Build.VERSION.SDK_INT >= 21) {
                id_webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            id_webview.webViewClient = object : WebViewClient() {

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    // Cancelling the handler stops the load on any certificate error instead of
                    // proceeding.
                    handler!!.cancel() //证书有误时不加载页面
                }
            }
            id_webview.loadUrl(contentUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化参数
     */
    private fun initIntent() {
        // Each extra replaces its field only when it is non-null and non-empty, so a missing extra
        // leaves the empty-string default.
        val event_id = intent.getStringExtra("event_id")
        if (!event_id.isNullOrEmpty()) {
            eventId = event_id
        }
        val title = intent.getStringExtra("title")
        if (!title.isNullOrEmpty()) {
            movableTheme = title
        }
        val contentUrl2 = intent.getStringExtra("contentUrl")
        if (!contentUrl2.isNullOrEmpty()) {
            contentUrl = contentUrl2
        }
        val userMark2 = intent.getStringExtra("user_mark")
        if (!userMark2.isNullOrEmpty()) {
            userMark = userMark2
        }
        val guidx2 = intent.getStringExtra("guidx")
        if (!guidx2.isNullOrEmpty()) {
            guidx = guidx2
        }
        val btn_manual2 = intent.getStringExtra("btn_manual")
        if (!btn_manual2.isNullOrEmpty()) {
            btn_manual = btn_manual2
        }
    }

    private fun initWebView() {

        id_webview.webChromeClient = object : WebChromeClient() {

            // Supplies the placeholder bitmap shown before a video plays. If decoding the resource
            // throws, WebChromeClient's own default poster is returned instead.
            override fun getDefaultVideoPoster(): Bitmap {
                return try {
                    BitmapFactory.decodeResource(this@MovableDetailsActivity.resources, R.mipmap.unselect_bg)
                } catch (e: Exception) {
                    super.getDefaultVideoPoster()
                }

            }

        }

        //设置启用javascript
        id_webview.settings.javaScriptEnabled = true
        //设置加载缩放样式
        id_webview.settings.useWideViewPort = true
        //设置概览模式
        id_webview.settings.loadWithOverviewMode = true
    }

    override fun onResume() {
        super.onResume()
        // 激活WebView为活跃状态，能正常执行网页的响应
        id_webview.resumeTimers()
    }

    override fun onPause() {
        super.onPause()
        // 页面切到后台时暂停WebView的布局、解析和JavaScript定时器
        id_webview.pauseTimers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 销毁Webview
        id_webview.clearCache(true)
        id_webview.clearFormData()
        id_webview.destroy()
    }
}
