package co.galrilor.android.plugin.main.ui.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import co.galrilor.android.plugin.main.R;
import co.galrilor.android.plugin.main.TestHost;
import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import co.galrilor.android.test.login.LoginUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The Lotto tab (latest draw of each lottery) and LottoActivity's draw history, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LottoTest {
    @Before
    public void start() {
        TestHost.start();
    }

    @After
    public void stop() {
        TestHost.stop();
    }

    static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static RecyclerView historyRows(LottoActivity a) {
        return a.findViewById(R.id.recyclerview_title);
    }

    private static LottoActivity history(String tag, String name, String jsTag, String gameId) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LottoActivity.class).putExtra("tag", tag)
                .putExtra("game_name", name).putExtra("js_tag", jsTag).putExtra("game_id", gameId).putExtra("showType", "1");
        LottoActivity a = Robolectric.buildActivity(LottoActivity.class, i).setup().visible().get();
        TestHost.settle();
        return a;
    }

    @Test
    public void tabListsLatestDrawsAndTapOpensThatHistory() throws Exception {
        FragmentActivity a = host(new LottoFragment());
        TestHost.settle();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("重庆时时彩", text(first, R.id.tv_title));
        assertEquals("第20240601050期", text(first, R.id.tv_qishu));
        assertEquals(5, ((LinearLayout) first.findViewById(R.id.ll_result)).getChildCount());
        assertEquals("3", ((TextView) ((LinearLayout) first.findViewById(R.id.ll_result)).getChildAt(0)).getText().toString());

        list.getChildAt(2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LottoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("jsk3", next.getStringExtra("tag"));
        LottoActivity h = Robolectric.buildActivity(LottoActivity.class, next).setup().visible().get();
        TestHost.settle();
        assertEquals("期号", text(h.getWindow().getDecorView(), R.id.row_column));
        assertEquals(20, historyRows(h).getAdapter().getItemCount());
    }

    @Test
    public void historyPagesThroughAndStopsWhenEmpty() throws Exception {
        LottoActivity a = history("jsk3", "江苏快3", "k3", "3");
        assertEquals(20, historyRows(a).getAdapter().getItemCount());
        RecyclerView table = a.findViewById(R.id.recyclerview);
        View loading = a.findViewById(R.id.ballpulseview);
        for (int more = 0; more < 3; more++) {
            table.smoothScrollBy(0, 100000);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
            TestHost.settle();
            assertEquals(View.GONE, loading.getVisibility());
        }
        assertEquals(25, historyRows(a).getAdapter().getItemCount());
    }

    /** A lottery with no draws: its history ends as a table with the header alone, the loading view gone. */
    @Test
    public void emptyHistoryShowsAnEmptyTable() throws Exception {
        TestHost.backend.data().getAsJsonArray("lotteries").get(2).getAsJsonObject().add("draws", new JsonArray());
        LottoActivity a = history("jsk3", "江苏快3", "k3", "3");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("期号", text(a.getWindow().getDecorView(), R.id.row_column));
        assertEquals(0, historyRows(a).getAdapter().getItemCount());
    }

    /** When the backend answers the list without draws, the tab shows the list it cached last. */
    @Test
    public void emptyAnswerShowsCachedList() throws Exception {
        host(new LottoFragment());
        TestHost.settle();
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", ex -> {
            byte[] b = "{\"msg\":0,\"param\":\"\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        empty.start();
        try {
            LoginUtil.INSTANCE.setCacheValue("Url-geturl-temp-url", "http://127.0.0.1:" + empty.getAddress().getPort() + "/request");
            FragmentActivity a = host(new LottoFragment());
            TestHost.settle();
            RecyclerView list = a.findViewById(R.id.recyclerView);
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("江苏快3", text(list.getChildAt(2), R.id.tv_title));
        } finally {
            empty.stop(0);
        }
    }
}
