/*
 * Shows a web page, whose address comes from the launching intent's "url" extra, in the SDK's
 * WebView and rewrites parts of it after each load. onCreate binds the views and calls MyWeb,
 * which configures the settings, installs the chrome and page clients, and then starts the load.
 * The page client keeps the current address in the url field and the load failure in net_err.
 * onPageFinished then injects the javascript: URLs built by the hide and onclick helpers and shows
 * either the page or the retry panel. onKeyDown reads the url field to decide whether Back closes
 * the activity or steps back in history, and the injected register link calls back into
 * WebAppInterface.next.
 */
package co.telnofen.bxsdkdemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

public class MainActivity extends Activity {

    private WebView webView;
    private WebSettings webSettings;
    private WebChromeClient webChromeClient;
    /**
     * Loading spinner, shown when a page starts and hidden when it finishes or fails.
     */
    private SpinKitView spin_kit;
    /**
     * Error panel; it gets a retry click listener only after a load finishes with net_err set.
     */
    private RelativeLayout net_error;
    /**
     * Read from the intent's "gotoqq" extra; when it is true, onResume zeroes the WebView's top
     * and bottom margins.
     */
    private boolean gotoqq=false;
    /**
     * Address of the page most recently started or finished, written by the page client and read
     * by onKeyDown; it stays empty until the first load starts.
     */
    private String url="";
    /**
     * Set by onReceivedError and cleared by onPageStarted, so at onPageFinished it tells whether
     * the current load failed.
     */
    private boolean net_err=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This local variable shadows the url field, which stays empty until onPageStarted runs; a
        // missing extra gives null, and that null is passed straight to MyWeb.
        String url=getIntent().getStringExtra("url");
        gotoqq=getIntent().getBooleanExtra("gotoqq",false);
        webView = (WebView)findViewById(R.id.webview);
        net_error=findViewById(R.id.net_error);
        spin_kit=findViewById(R.id.spin_kit);
        MyWeb(url);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(gotoqq){
            // The casts assume the WebView sits in a RelativeLayout; any failure is caught and
            // logged, so onResume still completes.
            try {
                ((RelativeLayout.LayoutParams) webView.getLayoutParams()).topMargin =0;
                ((RelativeLayout.LayoutParams) webView.getLayoutParams()).bottomMargin =0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public int dip2px(float dpValue) {//dp 转px
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 is 10.5,
        // plus 0.5 is 11.0, giving 11.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * url_top is both the first page loaded and the page reloaded after a non-http link is handed
     * to another app.
     */
    private void MyWeb(final String url_top){
        webChromeClient=new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView webView, final String s) {
                Log.e("ssssssss",s);
                // A title equal to this fixed text is treated as a failed load, so the spinner is
                // hidden and the error panel is shown even without an onReceivedError call.
                if("网页无法打开".equals(s)){
                    spin_kit.setVisibility(View.GONE);
                    net_error.setVisibility(View.VISIBLE);
                }
                super.onReceivedTitle(webView, s);
            }

        };
        webView.setWebChromeClient(webChromeClient);
        webSettings = webView.getSettings();
        // Several settings below are set more than once and the last call wins; for example,
        // overview mode is false here but is set to true further down.
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.requestFocus();
        webView.setFocusable(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置出现缩放工具
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);//关键点
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);//允许混合内容
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);
        // Page script sees WebAppInterface as the global object "android"; the link injected by
        // onclick() calls android.next.
        webView.addJavascriptInterface(new WebAppInterface(this), "android");//添加js监听 这样html就能调用客户端
        //隐藏QQ浏览器标识
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The window is searched again on every layout pass, so a matching view is caught
                // whenever it appears; only the first match is hidden.
                ArrayList<View> outView = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if(outView.size()>0){
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });
        //处理http请求
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                Log.e("ssssssss","shouldOverrideUrlLoading");
                    // Any address starting with "http", which includes https, is loaded in this
                    // same WebView; every other scheme is handed to another app.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        view.loadUrl(url);
                    } else {
                        try {
                            Log.e("ssssssss","clearHistory");
                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            in.addCategory(Intent.CATEGORY_BROWSABLE);
                            // With the component and selector cleared, the system resolves the
                            // intent from its URI and the browsable category alone.
                            in.setComponent(null);
                            in.setSelector(null);
                            startActivity(in);
                            // After the hand-off the WebView returns to url_top, and 500 ms later,
                            // once that load has begun, its back history is cleared.
                            view.loadUrl(url_top);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.clearHistory();
                                }
                            }, 500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Both branches return true, so the WebView never follows a link on its own.
                    return true;
            }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("ssssssss",url);
            // The address is recorded here as well as in onPageFinished, so onKeyDown sees the
            // current page while a load is still running.
            MainActivity.this.url=url;
            spin_kit.setVisibility(View.VISIBLE);
            net_error.setVisibility(View.GONE);
            // The flag is reset for each load, so an earlier failure does not bring up the error
            // panel for a later successful page.
            net_err=false;
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e("ssssssss","onReceivedError");
            super.onReceivedError(view, errorCode, description, failingUrl);
            spin_kit.setVisibility(View.GONE);
            net_error.setVisibility(View.VISIBLE);
            net_err=true;
        }
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            request.getUrl().toString();
            // Every request goes through the default handling; none is intercepted.
            return super.shouldInterceptRequest(view, request);
        }
        @Override
        public void onPageFinished(final WebView view, final String url) {
            Log.e("onPageFinished",url);
            MainActivity.this.url=url;
            super.onPageFinished(view, url);
            // Each helper returns a javascript: URL, so loading it runs the script in the current
            // page instead of navigating away.
            view.loadUrl(hideNodeByJs());
           // The header text is rewritten only when the finished address equals Contants.url
           // exactly; an address that differs only by a trailing slash skips it.
           if(url.equals(Contants.url)){
               view.loadUrl(hideNodeByJs2());
           }
            // The agreement link is appended only on the register page.
            if (MainActivity.this.url.equals("https://m.site-one.example/fast/#/register")) {
                view.loadUrl(MainActivity.this.onclick());
            }
            view.loadUrl(hideNodeByJs3());
            view.loadUrl(hideNodeByJss());
            // If onReceivedError fired during this load, the error panel stays visible and tapping
            // it reloads the address that just finished.
            if(net_err){
                spin_kit.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                net_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.loadUrl(url);
                        Log.e("ssssssss","重新记载网页:"+url);
                    }
                });
            }else{
                spin_kit.setVisibility(View.GONE);
                net_error.setVisibility(View.GONE);
            }
        }
    });
        // The first load starts only after both clients are installed, so its callbacks reach
        // them.
        webView.loadUrl(url_top);
    }
    //隐藏特定内容
    public String hideNodeByJs(){
        // querySelector returns only the first match; if no element has the class, lis is null and
        // the script stops with an error inside the page.
        String  js = "javascript:(function() { " +
                "var lis = document.querySelector('.video_text');" +
                "lis.style.display=\"none\";})()";
        return js;
    }
    public String hideNodeByJss(){
        // Hides the first footer element; this runs after every page finishes loading.
        String  js = "javascript:(function() { " +
                "var lis = document.querySelector('.footer ');" +
                "lis.style.display=\"none\";})()";
        return js;
    }
    public String hideNodeByJs1(){
        // Loops over every iframe element and hides each one.
        String  js = "javascript:(function() { " +
                "var list = document.getElementsByTagName('iframe');" +
                "for ( var i=0;i<list.length;i++ ) {\n" +
                "    list[i].style.display=\"none\";      " +
                "\n}})()";
        return js;
    }
    public String onclick(){
        // Builds a script that appends a centered block link to the element with id app; clicking
        // it calls the Java next method through the "android" bridge.
        String  js = "javascript:(function() { " +
                "var lis = document.getElementById('app');" +
                "var a = document.createElement(\"a\"); \n" +
                "a.href = \" \"; \n" +
                "a.innerText = \"《服务条款和用户协议》\"; \n" +
                "a.style.textAlign = \"center\"; \n" +
                "a.style.display = \"block\"; \n" +
                "a.onclick=function(){\n" +
                "android.next('ssssssssssssss');\n" +
                "};"+
                "lis.appendChild(a); })()";
        return js;
    }
    public String hideNodeByJs2(){
         // Replaces the text of the first p inside the first .header_left element with fixed text.
         String  js = "javascript:(function() { " +

                 "var temp = document.querySelector('.header_left').getElementsByTagName('p')[0];" +

                 "temp.innerText=\"纸飞机儿歌\";})()";
        return js;
    }
    public String hideNodeByJs3(){
        // Hides the sixteenth .nav_lip element (index 15); with fewer than 16 matches temp is
        // undefined and the script throws.
        String  js = "javascript:(function() { " +

                "var temp = document.querySelectorAll('.nav_lip')[15];" +

                "temp.style.display=\"none\";})()";
        return js;
    }
    public class WebAppInterface {
        public Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void next(final String toast) {
            Log.e("eeeeeeeeeeeeeee","跳转本地原生界面");
            Intent intent=new Intent(MainActivity.this,XieyiActivity.class);
            startActivity(intent);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both branches below; for other keys the result is whatever
        // Activity's default handling returns.
        boolean consumed = true;
        // On Contants.url or any of four fixed shop pages, Back closes the activity instead of
        // stepping back in web history; url is the field the page client keeps up to date.
        if(keyCode == KeyEvent.KEYCODE_BACK && (Contants.url.equals(url)||"https://www.shop-two.example/wap/tmpl/product_first_categroy.html".equals(url)
                ||"https://www.shop-two.example/wap/tmpl/search.html".equals(url)
                ||"https://www.shop-two.example/wap/tmpl/cart_list.html".equals(url)
                ||"https://www.shop-two.example/wap/tmpl/member/member.html".equals(url))){
            finish();
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // On other pages Back walks the WebView history and closes the activity once
                    // there is nothing left to go back to.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    break;
                default:
                    consumed = super.onKeyDown(keyCode, event);
                    break;
            }
        }
        return consumed;
    }

}
