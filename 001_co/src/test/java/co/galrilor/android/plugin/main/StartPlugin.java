package co.galrilor.android.plugin.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import co.galrilor.android.plugin.main.ui.main.MainActivity;
import co.galrilor.android.plugin.main.widget.guider.HighLightGuideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the plug-in under Robolectric (its host here): App, then MainActivity on the backend stand-in; writes a PNG of the first run's guides and of each tab to the dir -Dpng (see README). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPlugin {
    @Test
    public void start() throws Exception {
        System.out.println("backend: " + TestHost.start().baseUrl());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            TestHost.settle();
            File dir = new File(System.getProperty("png", "plugin-png"));
            dir.mkdirs();
            // A first run shows the Home guide, then (once a highlighted view is tapped) MainActivity's.
            int[] targets = {R.id.tv_notice, R.id.mainAdd};
            String[] guides = {"guide-home", "guide-main"};
            for (int i = 0; i < guides.length; i++) {
                ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
                View guide = root.getChildAt(root.getChildCount() - 1);
                if (!(guide instanceof HighLightGuideView)) break;
                write(root, new File(dir, guides[i] + ".png"));
                int[] at = new int[2];
                activity.findViewById(targets[i]).getLocationInWindow(at);
                guide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
                TestHost.settle();
            }
            int[] tabs = {R.id.ll_home_tab1, R.id.ll_home_tab2, R.id.ll_home_tab3, R.id.ll_home_tab4};
            String[] names = {"home", "lotto", "trend", "me"};
            for (int i = 0; i < tabs.length; i++) {
                activity.findViewById(tabs[i]).performClick();
                TestHost.settle();
                write(activity.getWindow().getDecorView(), new File(dir, names[i] + ".png"));
            }
        } finally {
            TestHost.stop();
        }
    }

    private static void write(View root, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + png.getAbsolutePath());
    }
}
