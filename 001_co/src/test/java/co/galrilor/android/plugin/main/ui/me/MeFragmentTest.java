package co.galrilor.android.plugin.main.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.b.c.d.e.http.IHttp;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import co.galrilor.android.plugin.main.CommCodeKt;
import co.galrilor.android.plugin.main.R;
import co.galrilor.android.plugin.main.TestHost;
import co.galrilor.android.plugin.main.http.MainRequestsKt;
import co.galrilor.android.plugin.main.ui.me.data.model.MeSettingModel;
import co.galrilor.android.plugin.main.ui.me.setting.SettingAcitivy;
import co.galrilor.android.plugin.main.utils.MsgStateUtils;
import co.galrilor.android.test.login.LoginUtil;
import com.qihoo360.replugin.RePlugin;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /** Holds the Me tab; the names of the classes the host is asked for show which plug-in screens were handed on. */
    public static class Host extends FragmentActivity {
        final List<String> asked = new ArrayList<>();
        private ClassLoader loader;

        @Override
        public ClassLoader getClassLoader() {
            if (loader == null) loader = new ClassLoader(super.getClassLoader()) {
                @Override
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    if (name.contains(".plugin.") && !name.startsWith("co.galrilor.android.plugin.main.")) asked.add(name);
                    return super.loadClass(name, resolve);
                }
            };
            return loader;
        }

        @Override
        protected void onCreate(Bundle b) {
            super.onCreate(b);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        }
    }

    private static IHttp http() {
        return IHttp.Stub.asInterface(RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder"));
    }

    /** Logs in as demo (uid 1001) the way the app does: encodeLogin, then its writer. */
    public static void login() throws Exception {
        TestHost.start();
        CommCodeKt.writeUserInfo(new JSONObject(http().request(MainRequestsKt.autoLoginReq("c0de1001", "1001"))));
    }

    private static Host show() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TestHost.settle();
        return host;
    }

    private static String text(Host host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private static void clickItem(Host host, String itemType) {
        GridView grid = host.findViewById(R.id.meGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (((MeSettingModel) grid.getAdapter().getItem(i)).getItemType().equals(itemType)) grid.performItemClick(null, i, i);
    }

    @After
    public void stop() {
        TestHost.stop();
    }

    @Test
    public void loggedInShowsUserAndBalanceAndRefreshShowsNewBalance() throws Exception {
        login();
        Host host = show();
        assertEquals(View.VISIBLE, host.findViewById(R.id.rlLoginLayout).getVisibility());
        assertEquals("demo", text(host, R.id.tvUserName));
        assertEquals("1000.00", text(host, R.id.tvPrice));
        assertEquals("5.00", text(host, R.id.mTvLastMoney));
        http().request(MainRequestsKt.getUserAddPriceRequest()); // the backend pays the new-user award of 8.88
        host.findViewById(R.id.img_refresh).performClick();
        TestHost.settle();
        assertEquals("1008.88", text(host, R.id.tvPrice));
        assertEquals("1008.88", LoginUtil.INSTANCE.getCacheValue("User-price"));
    }

    @Test
    public void loggedOutShowsLoginEntryThatGoesToHostAndSettingsOpen() throws Exception {
        Host host = show();
        assertEquals(View.VISIBLE, host.findViewById(R.id.llNotLoginLayout).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.rlLoginLayout).getVisibility());
        host.findViewById(R.id.mTvNotLogin_login).performClick();
        assertEquals(List.of("com.galrilor.android.plugin.user.login.LoginActivity"), host.asked);
        clickItem(host, "MeTypeGDSZ");
        assertEquals(SettingAcitivy.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInHandsSignScreenToHostAfterBackendAnswers() throws Exception {
        login();
        Host host = show();
        host.findViewById(R.id.mLLSign).performClick();
        TestHost.settle();
        assertEquals(List.of("co.galrilor.android.plugin.sign.activity.SignActivity"), host.asked);
    }

    @Test
    public void yuEBaoItemAsksBackendThenHandsYuEBaoScreenToHost() throws Exception {
        login();
        Host host = show();
        clickItem(host, "MeTypeYEB");
        TestHost.settle();
        assertEquals(List.of("co.galrilor.android.plugin.mainchild.ui.yuebao.main.YuEBaoActivity"), host.asked);
    }

    @Test
    public void trialUserMayNotSignIn() throws Exception {
        login();
        Host host = show();
        LoginUtil.INSTANCE.setCacheValue("User-test", "2");
        host.findViewById(R.id.mLLSign).performClick();
        TestHost.settle();
        assertEquals("试玩用户无访问权限！", ShadowToast.getTextOfLatestToast());
        assertTrue(host.asked.isEmpty());
    }

    @Test
    public void userFlagBitsLightOnlyTheirItems() throws Exception {
        login();
        Host host = show();
        MeFragment me = (MeFragment) host.getSupportFragmentManager().getFragments().get(0);
        me.refreshUserPrice("1.00", MsgStateUtils.STATE_PERSON_MSG | MsgStateUtils.STATE_FEED_BACK, "");
        GridView grid = host.findViewById(R.id.meGridView);
        List<String> red = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            MeSettingModel m = (MeSettingModel) grid.getAdapter().getItem(i);
            if (m.isShowRedState()) red.add(m.getItemType());
        }
        assertEquals(List.of("MeTypeGRXX", "MeTypeXXFK"), red);
        assertEquals("1.00", text(host, R.id.tvPrice));
        assertEquals("5.00", text(host, R.id.mTvLastMoney));
    }

    @Test
    public void loggedOutItemNeedingLoginAsksForLoginAndSendsNothing() throws Exception {
        Host host = show();
        clickItem(host, "MeTypeYEB");
        TestHost.settle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.asked.isEmpty());
        assertFalse(LoginUtil.INSTANCE.isLogin());
    }
}
