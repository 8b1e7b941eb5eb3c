package co.galrilor.android.plugin.main.ui.me.setting.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import co.galrilor.android.commonlib.db.ext.KeyValueCacheDao;
import co.galrilor.android.plugin.main.R;
import co.galrilor.android.test.login.LoginUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutAcitivityTest {
    @Test
    public void showsVersionAndQrCodeOfTheBaseUrl() {
        new KeyValueCacheDao().setValue("check-base-main-url", "http://127.0.0.1:8080"); // what the host keeps
        AboutAcitivity about = Robolectric.buildActivity(AboutAcitivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本号："));
        Bitmap qr = ((BitmapDrawable) ((ImageView) about.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        assertTrue(qr.getWidth() > 100);
        assertEquals(View.GONE, about.findViewById(R.id.tvInstall).getVisibility());
    }

    @Test
    public void installLinkThatIsNoApkIsRefused() {
        LoginUtil.INSTANCE.setCacheValue("System-android_link", "http://127.0.0.1:8080/app.html");
        AboutAcitivity about = Robolectric.buildActivity(AboutAcitivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.tvInstall).getVisibility());
        about.findViewById(R.id.tvInstall).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("下载地址有问题，请联系客服¬", ShadowToast.getTextOfLatestToast());
    }
}
