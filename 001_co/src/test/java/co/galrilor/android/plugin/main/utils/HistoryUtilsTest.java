package co.galrilor.android.plugin.main.utils;

import static org.junit.Assert.assertEquals;

import co.galrilor.android.plugin.main.ui.lotto.data.model.LottoItemModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history table's row of a draw: period, balls and what they make; a draw without balls shows as being drawn. */
@RunWith(RobolectricTestRunner.class)
public class HistoryUtilsTest {
    @Test
    public void k3RowsFromTheDrawnBalls() {
        List<List<String>> rows = new ArrayList<>();
        HistoryUtils.INSTANCE.getGameHistoryLines(RuntimeEnvironment.getApplication(), "k3", rows, Arrays.asList(
                new LottoItemModel("", "0", "20240601042"), new LottoItemModel("5+3+4", "1717231200", "20240601041"),
                new LottoItemModel("1+1+5", "1717230600", "20240601040")), "jsk3", 0);
        assertEquals(Arrays.asList("1042 期", "正在开奖rednumber", "--", "--", "--", "--"), rows.get(0));
        assertEquals(Arrays.asList("1041 期", "5 3 4rednumber", "12", "大", "双", "顺子"), rows.get(1));
        assertEquals(Arrays.asList("1040 期", "1 1 5rednumber", "7", "小", "单", "二同号"), rows.get(2));
    }
}
