package co.galrilor.android.plugin.main.ui.me.setting.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import co.galrilor.android.plugin.main.R;
import co.galrilor.android.plugin.main.TestHost;
import co.galrilor.android.plugin.main.ui.me.MeFragmentTest;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private FeedBackActivity screen;

    @Before
    public void loginAndOpen() throws Exception {
        MeFragmentTest.login();
        screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    @After
    public void stop() {
        TestHost.stop();
    }

    @Test
    public void feedbackReachesBackendWithItsTypeAndContact() throws Exception {
        screen.findViewById(R.id.cb_complaints).performClick();
        ((EditText) screen.findViewById(R.id.et_input)).setText("开奖太慢/\n");
        ((EditText) screen.findViewById(R.id.feedback_contact)).setText(" qq 123 ");
        screen.findViewById(R.id.tv_commit).performClick();
        TestHost.settle();
        Map<String, String> got = TestHost.backend.feedback().get(0);
        assertEquals("开奖太慢", got.get("content"));
        assertEquals("2", got.get("type"));
        assertEquals("投诉", got.get("title"));
        assertEquals("qq 123", got.get("contact"));
        assertEquals("1001", got.get("uid"));
        assertEquals("反馈信息已发送成功！谢谢", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefusedAndNotSent() throws Exception {
        screen.findViewById(R.id.tv_commit).performClick();
        TestHost.settle();
        assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(TestHost.backend.feedback().isEmpty());
        assertFalse(screen.isFinishing());
    }
}
