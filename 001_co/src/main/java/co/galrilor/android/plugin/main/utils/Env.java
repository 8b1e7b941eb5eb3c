/*
 * Holds constants for a web view wrapper and derives its cache directory as the app cache dir plus
 * the agentweb-cache folder.
 */
package co.galrilor.android.plugin.main.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Env
 */
public class Env {

    public static final String TAG = "webview_demo";
    public static final String AGENTWEB_NAME = "ProxyWeb";
    public static final String AGENTWEB_VERSION = " proxyweb/1.0.0 ";
    static final String AGENTWEB_CACHE_PATCH =  File.separator + "agentweb-cache";
    public static final boolean DEBUG = false;

    private static void setWebContentsDebuggingEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        try {
            // Looks up WebView's static setWebContentsDebuggingEnabled by reflection and invokes
            // it with a null receiver; any failure is ignored, and releases before KitKat return
            // early.
            Method e = WebView.class.getMethod("setWebContentsDebuggingEnabled", new Class[]{Boolean.TYPE});
            e.invoke((Object)null, new Object[]{Boolean.valueOf(enabled)});
        } catch (Exception expection) {
        }
    }

    public static String getCachePath(Context context) {
        String webViewCachePath = context.getCacheDir().getAbsolutePath() + AGENTWEB_CACHE_PATCH;
        return webViewCachePath;
    }

}
