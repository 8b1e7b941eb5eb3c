package co.galrilor.android.plugin.main.ui.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import co.galrilor.android.plugin.main.R;
import co.galrilor.android.plugin.main.TestHost;
import co.galrilor.android.plugin.main.ui.lotto.LottoActivity;
import co.galrilor.android.plugin.main.ui.trend.data.model.TreadDataBean;
import com.google.gson.JsonArray;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The Trend tab: the lottery's trend pages from the backend's draws, the lottery choice and the countdown to the next draw. */
@RunWith(RobolectricTestRunner.class)
public class TrendTest {
    @Before
    public void start() {
        TestHost.start();
    }

    @After
    public void stop() {
        TestHost.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tabShowsTrendOfTheLotteryAndAnotherOneChosen() throws Exception {
        TrendFragment f = new TrendFragment();
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        TestHost.settle();
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("万位走势", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        List<TreadDataBean> rows = f.getLoadTrendDatas();
        assertEquals(4, rows.size());
        assertEquals("1050", rows.get(0).getQiShu());
        assertEquals("[3, 8, 1, 0, 6]", rows.get(0).getBallArray().toString());
        assertEquals("重庆时时彩", text(a.getWindow().getDecorView(), R.id.tv_qishu_tip));

        ((co.galrilor.android.commonlib.ui.TitleBar) a.findViewById(R.id.titlebar)).getRightTextview().performClick();
        RecyclerView choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rViewPcdd);
        choice.measure(0, 0);
        choice.layout(0, 0, 1000, 1000);
        assertEquals(3, choice.getAdapter().getItemCount());
        choice.getChildAt(1).findViewById(R.id.tv_select_item).performClick();
        TestHost.settle();
        assertEquals(11, pager.getAdapter().getCount());
        assertEquals("冠军", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assertEquals("北京赛车", text(a.getWindow().getDecorView(), R.id.tv_qishu_tip));
        assertEquals("[5, 2, 9, 1, 10, 7, 3, 8, 4, 6]", f.getLoadTrendDatas().get(0).getBallArray().toString());
    }

    /** A lottery with no draws: the Trend tab ends with its empty table, the loading view gone. */
    @Test
    public void emptyTrendEndsTheLoading() throws Exception {
        TestHost.backend.data().getAsJsonArray("lotteries").get(0).getAsJsonObject().add("draws", new JsonArray());
        TrendFragment f = new TrendFragment();
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        TestHost.settle();
        assertTrue(f.getLoadTrendDatas().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opened from the Lotto tab, the page counts down to the next draw's close; at the draw it moves on to the period after. */
    @Test
    public void countdownEndRollsThePeriod() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LottoActivity.class).putExtra("tag", "cqssc")
                .putExtra("game_name", "重庆时时彩").putExtra("js_tag", "ssc").putExtra("game_id", "1").putExtra("showType", "1");
        View v = Robolectric.buildActivity(LottoActivity.class, i).setup().visible().get().getWindow().getDecorView();
        TestHost.settle();
        String tip = text(v, R.id.tv_qishu_tip);
        assertEquals("距离 ", tip.substring(0, 3));
        int qishu = Integer.parseInt(tip.substring(3, 7));
        String[] left = text(v, R.id.cv_time).split(":");
        long toClose = Long.parseLong(left[0]) * 3600 + Long.parseLong(left[1]) * 60 + Long.parseLong(left[2]);

        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(toClose + 1));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_fengpan_status).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.cv_time).getVisibility());

        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(30));
        assertEquals(String.format("距离 %04d 期投注截止:", (qishu + 1) % 10000), text(v, R.id.tv_qishu_tip));
        assertEquals(View.VISIBLE, v.findViewById(R.id.cv_time).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.tv_fengpan_status).getVisibility());
    }
}
