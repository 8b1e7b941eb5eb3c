package co.galrilor.android.plugin.main.widget.tableview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import co.galrilor.android.plugin.main.ui.trend.data.model.TreadDataBean;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The trend table puts each draw's ball of the shown position as a red ball in the column of its number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrendViewTest {
    @Test
    public void ballOfShownPositionMarksItsNumbersColumn() {
        TrendView v = new TrendView(RuntimeEnvironment.getApplication());
        v.init(10f, 2f, Color.LTGRAY, 10f, Color.BLACK);
        v.setBallStartAndEnd(5, 0, 9).setShowLottoBallIndex(1);
        v.setDatas(Arrays.asList(new TreadDataBean("20240601050", "3", "8", "1", "0", "6", "", "", "", "", ""),
                new TreadDataBean("20240601049", "9", "2", "5", "5", "1", "", "", "", "", "")));
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));

        float first = v.getWidth() / 6 + 2f, col = (v.getWidth() - 11 * 2f - first) / 10 + 2f;
        assertTrue(red(b, first, col, 0, 8));
        assertTrue(red(b, first, col, 1, 2));
        assertFalse(red(b, first, col, 0, 3));
        assertFalse(red(b, first, col, 1, 8));
    }

    /** Whether the cell of number n in row r holds a red ball (looked at left of the number drawn on it). */
    private static boolean red(Bitmap b, float first, float col, int r, int n) {
        int p = b.getPixel((int) (first + n * col + col / 2 - 6), (r + 2) * 22 - 11);
        return Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60;
    }
}
