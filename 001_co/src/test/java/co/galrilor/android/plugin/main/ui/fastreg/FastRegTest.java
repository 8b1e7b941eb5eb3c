package co.galrilor.android.plugin.main.ui.fastreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import co.galrilor.android.plugin.main.TestHost;
import co.galrilor.android.plugin.main.utils.MainLoginUtilsKt;
import co.galrilor.android.test.login.LoginUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Quick registration: a quick account is made and logged in, then upgraded to a named one with the image's code. */
@RunWith(RobolectricTestRunner.class)
public class FastRegTest {
    private Activity activity;

    @Before
    public void start() {
        TestHost.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        TestHost.stop();
    }

    private static <T extends View> List<T> views(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    private static void click(Dialog d, String text) {
        for (TextView t : views(d.getWindow().getDecorView(), TextView.class, new ArrayList<>()))
            if (text.contentEquals(t.getText())) t.performClick();
    }

    /** The form's last tappable image is its submit button (after close and the code image). */
    private static void submit(UpUserNextDialog d, String name, String pwd, String pwd2, String code) throws Exception {
        d.userTv.setText(name);
        d.pwd.setText(pwd);
        d.pwd2.setText(pwd2);
        d.vcode.setText(code);
        List<ImageView> images = new ArrayList<>();
        for (ImageView i : views(d.getWindow().getDecorView(), ImageView.class, new ArrayList<>())) if (i.hasOnClickListeners()) images.add(i);
        images.get(images.size() - 1).performClick();
        TestHost.settle();
    }

    @Test
    public void quickUserIsLoggedInThenUpgradedWithTheImageCode() throws Exception {
        FastRegDialog reg = new FastRegDialog(activity);
        reg.show();
        views(reg.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText("8888");
        click(reg, "确定");
        TestHost.settle();
        assertFalse(reg.isShowing());
        assertTrue(LoginUtil.INSTANCE.isLogin());
        assertTrue(MainLoginUtilsKt.isQuickUser());

        UpUserDialog up = new UpUserDialog(activity);
        up.show();
        click(up, "升级正式会员");
        UpUserNextDialog next = (UpUserNextDialog) ShadowDialog.getLatestDialog();
        TestHost.settle();
        submit(next, "newuser1", "abc123", "abc123", TestHost.backend.lastVerifyCode());
        assertFalse(next.isShowing());
        assertEquals("newuser1", MainLoginUtilsKt.getUserUserName());
        assertFalse(MainLoginUtilsKt.isQuickUser());
        assertTrue(LoginUtil.INSTANCE.isLogin());
    }

    @Test
    public void mismatchedPasswordsAndEmptyCodeAreRefusedBeforeAnyRequest() throws Exception {
        UpUserNextDialog next = new UpUserNextDialog(activity);
        next.show();
        TestHost.settle();
        String code = TestHost.backend.lastVerifyCode();
        submit(next, "newuser2", "abc123", "abc124", code);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        submit(next, "newuser2", "abc123", "abc123", " ");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(code, TestHost.backend.lastVerifyCode());
        assertTrue(next.isShowing());
    }
}
