package co.galrilor.android.plugin.main.ui.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import co.galrilor.android.commonlib.db.table.SettingAudioDao;
import co.galrilor.android.commonlib.db.table.SettingAudioInfo;
import co.galrilor.android.plugin.main.R;
import co.galrilor.android.plugin.main.TestHost;
import co.galrilor.android.plugin.main.ui.me.MeFragmentTest;
import co.galrilor.android.plugin.main.ui.me.PluginVersionActivity;
import co.galrilor.android.test.login.LoginUtil;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingAcitivyTest {
    @After
    public void stop() {
        TestHost.stop();
    }

    private static SettingAcitivy open() {
        return Robolectric.buildActivity(SettingAcitivy.class).setup().get();
    }

    @Test
    public void switchChangeIsKeptWhenScreenOpensAgain() {
        SettingAcitivy first = open();
        first.findViewById(R.id.cb_shake).performClick();
        SettingAudioInfo row = (SettingAudioInfo) new SettingAudioDao().findByKeyValues("uid", "-1");
        assertTrue(row.getSettingDatas(), row.getSettingDatas().contains("\"isShake\":true"));
        SettingAcitivy again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_shake)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_notice)).isChecked());
    }

    /** A stored sound setting survives another switch's save. */
    @Test
    public void storedSoundSettingIsKeptWhenAnotherSwitchSaves() {
        new SettingAudioDao().addOrUpdate(new SettingAudioInfo(-1, "{\"isSound\":true}"));
        open().findViewById(R.id.cb_shake).performClick();
        SettingAudioInfo row = (SettingAudioInfo) new SettingAudioDao().findByKeyValues("uid", "-1");
        assertTrue(row.getSettingDatas(), row.getSettingDatas().contains("\"isSound\":true"));
        assertTrue(((CheckBox) open().findViewById(R.id.cb_sound)).isChecked());
    }

    @Test
    public void logoutAfterConfirmClearsStoredUserAndSettings() throws Exception {
        MeFragmentTest.login();
        SettingAcitivy screen = open();
        screen.findViewById(R.id.cb_notice).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_logout).getVisibility());
        screen.findViewById(R.id.tv_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_tv_cancel).performClick();
        assertTrue(LoginUtil.INSTANCE.isLogin());
        screen.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_commit).performClick();
        TestHost.settle();
        assertFalse(LoginUtil.INSTANCE.isLogin());
        assertNull(new SettingAudioDao().findByKeyValues("uid", "1001"));
        assertTrue(screen.isFinishing());
    }

    /** With the dev tool's plugin_dev on, Settings shows the plug-in versions row, which opens that list. */
    @Test
    public void devToolSwitchShowsThePluginVersionsRow() {
        assertEquals(View.GONE, open().findViewById(R.id.mRlPluginsVer).getVisibility());
        System.setProperty("devtool.plugin_dev", "true");
        try {
            SettingAcitivy screen = open();
            screen.findViewById(R.id.mRlPluginsVer).performClick();
            assertEquals(PluginVersionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.clearProperty("devtool.plugin_dev");
        }
    }

    @Test
    public void trialUserGetsNoFeedbackScreen() {
        LoginUtil.INSTANCE.setCacheValue("User-test", "2");
        SettingAcitivy screen = open();
        screen.findViewById(R.id.rl_feedback).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("试玩用户无权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
