package co.galrilor.android.plugin.main.utils.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import co.galrilor.android.plugin.main.TestHost;
import co.galrilor.android.plugin.main.utils.appmanager.ext.Callback;
import co.galrilor.android.plugin.main.utils.appmanager.ext.UpdateAppExtKt;
import com.google.gson.Gson;
import android.content.Intent;
import java.io.File;
import java.util.Map;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app update check as MainActivity runs it: an answer naming a newer version is offered, the running one is not. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppManagerTest {
    private int noNew;
    private Activity activity;

    private AlertDialog check(String answer) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.2";
        HttpManager http = new HttpManager() {
            @Override public String request(String url, Map<?, ?> params, boolean post) { return answer; }
            @Override public void download(String url, File file) { FilesKt.writeText(file, url, Charsets.UTF_8); }
        };
        Callback callback = new Callback();
        callback.parseJson(json -> new Gson().fromJson(json, UpdateAppBean.class));
        callback.noNewApp(() -> { noNew++; return Unit.INSTANCE; });
        UpdateAppExtKt.updateApp(activity, "http://127.0.0.1/index.php/appApi/request", http, null).checkNewApp(callback);
        TestHost.settle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        AlertDialog dialog = check("{\"update\":\"Yes\",\"new_version\":\"1.3\",\"update_log\":\"fixes\"}");
        assertTrue(dialog.isShowing());
        assertEquals(0, noNew);
    }

    /** 立即更新 saves the APK and hands it to the installer through the app's FileProvider. */
    @Test
    public void acceptedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        check("{\"update\":\"Yes\",\"new_version\":\"1.3\",\"apk_file_url\":\"http://127.0.0.1/app.apk\"}").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.settle();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("co.galrilor.android.plugin.main.fileprovider", install.getData().getAuthority());
        assertEquals("update.apk", install.getData().getLastPathSegment());
    }

    @Test
    public void runningVersionIsNotOffered() throws Exception {
        assertNull(check("{\"update\":\"Yes\",\"new_version\":\"1.2\"}"));
        assertEquals(1, noNew);
    }
}
