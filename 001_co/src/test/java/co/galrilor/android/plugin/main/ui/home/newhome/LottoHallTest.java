package co.galrilor.android.plugin.main.ui.home.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.b.c.d.e.http.BXRequest;
import a.b.c.d.e.http.HttpCallBack;
import a.b.c.d.e.http.IHttp;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import co.galrilor.android.commonlib.utils.Preference;
import co.galrilor.android.plugin.main.CommCodeKt;
import co.galrilor.android.plugin.main.R;
import co.galrilor.android.plugin.main.TestHost;
import co.galrilor.android.plugin.main.http.MainRequestsKt;
import co.galrilor.android.plugin.main.utils.GameTagUtillsKt;
import co.galrilor.android.plugin.main.utils.MainClickEvents;
import co.galrilor.android.test.login.LoginUtil;
import com.qihoo360.replugin.RePlugin;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import lib.http.ext.HttpBinder;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The lottery hall opened by the Home tab's "more": the backend's kinds, a kind's grid, and a game tap. */
@RunWith(RobolectricTestRunner.class)
public class LottoHallTest {
    private final List<Map<String, String>> sent = new ArrayList<>();

    /** The http binder as the host serves it, noting each request's params. */
    private final IHttp.Stub http = new IHttp.Stub() {
        private final HttpBinder binder = new HttpBinder();

        @Override public void callHttp(BXRequest req, HttpCallBack cb) { sent.add(new HashMap<>(req.getParamMap())); binder.callHttp(req, cb); }

        @Override public String request(BXRequest req) { return binder.request(req); }

        @Override public void removeHttpByTag(String tag) {}
    };

    @Before
    public void start() throws Exception {
        TestHost.start();
        RePlugin.registerBinder("a.b.c.d.e.http", "pluginHttpBinder", http);
        // the kinds as the Home tab's sort request leaves them, and the home style that opens this hall
        JSONObject sorts = new JSONObject(http.request(MainRequestsKt.getHomeSortRequest()));
        Preference.INSTANCE.spSetString(GameTagUtillsKt.getSP_NEW_SORT_TAG_ALL(), sorts.getJSONArray("data").toString());
        LoginUtil.INSTANCE.setCacheValue("System-style", "2");
    }

    @After
    public void stop() {
        RePlugin.registerBinder("a.b.c.d.e.http", "pluginHttpBinder", new HttpBinder());
        TestHost.stop();
    }

    private static void settle() throws InterruptedException {
        TestHost.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestHost.settle();
    }

    private static List<View> views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, new ArrayList<>())) if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        return out;
    }

    private static View first(Activity a, int id) {
        for (View v : views(a.getWindow().getDecorView(), new ArrayList<>())) if (v.getId() == id && v.isShown()) return v;
        throw new AssertionError("no view " + id);
    }

    /** Opens the hall from the Home tab's entry, checks its kinds and the lottery grid, then opens the electronic games' first platform. */
    private static Activity openFirstElectronicPlatform() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MainClickEvents.INSTANCE.clickMoreGameLists(home);
        Activity hall = Robolectric.buildActivity(NewMoreCpActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        LinearLayout kinds = hall.findViewById(R.id.mLLSortRoot);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < kinds.getChildCount(); i++) names.add(texts(kinds.getChildAt(i)).get(0));
        assertEquals(List.of("彩票", "电子", "棋牌", "捕鱼", "真人", "体育", "赛马"), names);
        List<String> shown = texts(hall.getWindow().getDecorView()); // it opens on the first kind's games
        assertTrue(shown.toString(), shown.containsAll(List.of("时时彩", "快三", "PK拾", "重庆时时彩")) && !shown.contains("北京赛车"));

        kinds.getChildAt(1).performClick();
        settle();
        shown = texts(hall.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("AG", "PT", "展开")));
        first(hall, R.id.dz_more).performClick();
        settle();
        return hall;
    }

    private static void tapFirstGame(Activity hall) throws Exception {
        ((ViewGroup) first(hall, R.id.recyclerView)).getChildAt(0).performClick();
        settle();
    }

    @Test
    public void hallShowsTheKindsAndTheirGridsAndAsksALoggedOutPlayerToLogIn() throws Exception {
        tapFirstGame(openFirstElectronicPlatform());
        assertEquals(List.of("您未登录，请先登录!", "取消", "确定"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        for (Map<String, String> p : sent) assertTrue(p.toString(), !"GetWebGameUrl".equals(p.get("ac")));
    }

    @Test
    public void gameTapSendsGetWebGameUrlWithThePlatformTagAndGameId() throws Exception {
        CommCodeKt.writeUserInfo(new JSONObject(http.request(MainRequestsKt.autoLoginReq("123456", "demo"))));
        tapFirstGame(openFirstElectronicPlatform());
        Map<String, String> game = new HashMap<>();
        for (Map<String, String> p : sent) if ("GetWebGameUrl".equals(p.get("ac"))) game = p;
        assertEquals("ag", game.get("tag"));
        assertEquals("101", game.get("gameid"));
    }
}
