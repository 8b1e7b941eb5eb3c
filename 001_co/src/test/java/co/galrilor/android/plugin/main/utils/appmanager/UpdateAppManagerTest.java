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
import java.io.File;
import java.util.Map;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app update check as MainActivity runs it: an answer naming a newer version is offered, the running one is not. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppManagerTest {
    private int noNew;

    private AlertDialog check(String answer) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.2";
        HttpManager http = new HttpManager() {
            @Override public String request(String url, Map<?, ?> params, boolean post) { return answer; }
            @Override public void download(String url, File file) { }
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

    @Test
    public void runningVersionIsNotOffered() throws Exception {
        assertNull(check("{\"update\":\"Yes\",\"new_version\":\"1.2\"}"));
        assertEquals(1, noNew);
    }
}
