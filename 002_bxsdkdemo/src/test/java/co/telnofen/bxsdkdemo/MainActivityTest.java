package co.telnofen.bxsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.smtt.sdk.QbSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String URL = "http://127.0.0.1:8765/index.html";

    static WebView systemWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = systemWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The system WebView serves here: the X5 core is neither loaded nor downloaded. */
    @Before
    public void systemWebViewOnly() {
        QbSdk.forceSysWebView();
        QbSdk.disAllowThirdAppDownload();
    }

    private MainActivity activity;
    private WebView web;
    private WebViewClient client;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("url", URL)).setup().get();
        web = systemWebView(activity.findViewById(R.id.webview));
        client = shadowOf(web).getWebViewClient();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void loadsTheGivenUrlWithSpinnerUntilFinished() {
        start();
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        client.onPageStarted(web, URL, null);
        assertEquals(View.VISIBLE, visibility(R.id.spin_kit));
        client.onPageFinished(web, URL);
        assertEquals(View.GONE, visibility(R.id.spin_kit));
        assertEquals(View.GONE, visibility(R.id.net_error));
    }

    @Test
    public void failedLoadShowsNetErrorAndTapReloads() {
        start();
        client.onPageStarted(web, URL, null);
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", URL);
        client.onPageFinished(web, URL);
        assertEquals(View.VISIBLE, visibility(R.id.net_error));
        assertEquals(View.GONE, visibility(R.id.spin_kit));
        activity.findViewById(R.id.net_error).performClick();
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageBridgeNextOpensTerms() {
        start();
        ((MainActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("android")).next("");
        assertEquals(XieyiActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
