package co.galrilor.android.plugin.main;

import a.b.c.d.e.http.utils.HttpUtils;
import co.galrilor.android.commonlib.utils.Preference;
import co.galrilor.android.test.login.LoginUtil;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.BackendServer;

/** The host's side for tests and the start: the backend stand-in on loopback and the base URLs pointing at it. */
public final class TestHost {
    public static BackendServer backend;

    public static BackendServer start() {
        // Each test has its own main looper: drop the handler that an earlier test's run kept.
        HttpUtils.Companion.setMHandler(null);
        // One port for the whole JVM: the plug-in keeps the OSS roots it read first (HTTP_OSSS) for good.
        backend = BackendServer.start(Integer.getInteger("testhost.port", 0));
        System.setProperty("testhost.port", "" + backend.port());
        LoginUtil.INSTANCE.setCacheValue("Url-geturl-temp-url", backend.baseUrl() + "/index.php/appApi/request");
        Preference.INSTANCE.spSetString("oss-json-root-https", backend.baseUrl() + "/");
        return backend;
    }

    public static void stop() {
        if (backend != null) backend.stop();
    }

    /** Runs the main looper until the requests in flight have answered and nothing is left to do. */
    public static void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 6 && i < 200; i++) {
            boolean idle = ShadowLooper.shadowMainLooper().isIdle();
            ShadowLooper.idleMainLooper();
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(50);
        }
    }
}
