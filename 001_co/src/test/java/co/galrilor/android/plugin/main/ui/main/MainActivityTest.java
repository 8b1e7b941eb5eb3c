package co.galrilor.android.plugin.main.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import co.galrilor.android.commonlib.utils.Preference;
import co.galrilor.android.plugin.main.R;
import co.galrilor.android.plugin.main.TestHost;
import co.galrilor.android.test.login.LoginUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plug-in's start: MainActivity with its tabs, the OSS config it loads and the sign-in of a stored user. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void host() {
        TestHost.start();
    }

    @After
    public void stop() {
        TestHost.stop();
    }

    private static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TestHost.settle();
        return activity;
    }

    @Test
    public void startShowsHomeAndTabTapSwitchesToLotto() throws Exception {
        MainActivity activity = start();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertEquals("Home", activity.getCurrentTag());
        assertTrue(fm.findFragmentByTag("Home").isVisible());
        assertTrue(activity.findViewById(R.id.tvTab1).isSelected());

        activity.findViewById(R.id.ll_home_tab2).performClick();
        TestHost.settle();
        assertEquals("Lotto", activity.getCurrentTag());
        assertTrue(fm.findFragmentByTag("Lotto").isVisible());
        assertFalse(fm.findFragmentByTag("Home").isVisible());
        assertTrue(activity.findViewById(R.id.tvTab2).isSelected());
        assertFalse(activity.findViewById(R.id.tvTab1).isSelected());
    }

    @Test
    public void ossConfigAnswerIsStored() throws Exception {
        for (String key : new String[]{"oss-images-main", "oss-images-url1", "title-home_head"}) Preference.INSTANCE.spSetString(key, "");
        Preference.INSTANCE.spSetInt("dirty-time-loadResVersion", 0); // an earlier start's stamp holds the reload back
        start();
        assertEquals("v1", Preference.INSTANCE.spGetString("oss-images-main", ""));
        assertEquals(TestHost.backend.baseUrl(), Preference.INSTANCE.spGetString("oss-images-url1", ""));
        String head = Preference.INSTANCE.spGetString("title-home_head", "");
        assertTrue(head, head.startsWith(TestHost.backend.baseUrl() + "/") && head.endsWith("/tBar/v1/home_head.png"));
    }

    @Test
    public void storedUserIsSignedInAgainAtStart() throws Exception {
        LoginUtil.INSTANCE.setCacheValue("User-uid", "1001");
        LoginUtil.INSTANCE.setCacheValue("User-code", "c0de1001");
        LoginUtil.INSTANCE.setCacheValue("User-token", "old");
        start();
        String token = LoginUtil.INSTANCE.getCacheValue("User-token");
        assertFalse(token.isEmpty());
        assertNotEquals("old", token);
        assertEquals("demo", LoginUtil.INSTANCE.getCacheValue("User-username"));
    }
}
