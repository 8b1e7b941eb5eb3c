package co.galrilor.android.plugin.main.ui.home;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import co.galrilor.adapter.recycler.BxRecyclerViewAdapter;
import co.galrilor.android.commonlib.utils.MD5;
import co.galrilor.android.plugin.main.ui.home.data.model.HomeNoticeBean;
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean;
import co.galrilor.android.plugin.main.utils.UIEventsKt;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import co.galrilor.android.plugin.main.R;
import co.galrilor.android.plugin.main.TestHost;
import co.galrilor.android.plugin.main.utils.JsonFile;
import co.galrilor.android.test.login.HttpCache;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The Home tab: what the backend answers reaches the screen; a fresh cached answer comes first; a failed request falls back to the saved copy. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Before
    public void start() {
        TestHost.start();
    }

    @After
    public void stop() {
        TestHost.stop();
    }

    private static HomeFragment homeFragment() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment f = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        TestHost.settle();
        return f;
    }

    private static View home() throws InterruptedException {
        return homeFragment().getView();
    }

    private static String notice(View home) {
        return ((TextView) home.findViewById(R.id.tv_notice)).getText().toString();
    }

    /** A notice list as the server sends it: each content hex-coded as Decode reads it. */
    private static String notices(String content) {
        StringBuilder hex = new StringBuilder();
        for (byte b : content.getBytes(UTF_8)) hex.append(String.format("%02x", (b ^ 0x30) & 0xff));
        return "[{\"id\":\"9\",\"content\":\"" + hex + "\"}]";
    }

    @Test
    public void showsTheBackendsBannersNoticesWinnersAndGames() throws Exception {
        View v = home();
        assertEquals(2, ((ViewGroup) v.findViewById(R.id.banner)).getChildCount());
        assertTrue(notice(v).contains("欢迎来到本站，祝您游戏愉快！"));
        assertEquals(3, ((ListView) v.findViewById(R.id.win_listview)).getAdapter().getCount());
        assertTrue(((RecyclerView) v.findViewById(R.id.gameRecyGame)).getAdapter().getItemCount() > 1);
    }

    /** The player's favourite games (getUserHobby's ids) move to the front of the 彩票 list. */
    @Test
    public void favouritesComeFirst() throws Exception {
        HomeFragment f = homeFragment();
        f.getView().findViewById(R.id.mLLSortRoot).findViewWithTag("getGameCaipiao").performClick();
        f.refreshUserHobbyUI("{\"msg\":0,\"data\":[\"3\",\"2\"]}");
        TestHost.settle();
        RecyclerView games = f.getView().findViewById(R.id.gameRecyGame);
        List<String> names = new ArrayList<>();
        for (Object g : ((BxRecyclerViewAdapter<?>) games.getAdapter()).getData()) names.add(((HomeSpeciesBean) g).game_name);
        assertEquals(names.toString(), List.of("北京赛车", "江苏快3", "重庆时时彩"), names.subList(0, 3));
    }

    /** A lottery that the list holds without a game id shows without the hot badge. */
    @Test
    @SuppressWarnings("unchecked")
    public void aLotteryWithoutAGameIdShowsNoBadge() throws Exception {
        HomeFragment f = homeFragment();
        f.getView().findViewById(R.id.mLLSortRoot).findViewWithTag("getGameCaipiao").performClick();
        RecyclerView games = f.getView().findViewById(R.id.gameRecyGame);
        HomeSpeciesBean game = new HomeSpeciesBean();
        game.game_id = "";
        game.hot = "1";
        ((List<HomeSpeciesBean>) ((BxRecyclerViewAdapter<?>) games.getAdapter()).getData()).add(0, game);
        games.getAdapter().notifyDataSetChanged();
        games.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        games.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, games.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mImgHotOrNew).getVisibility());
    }

    @Test
    public void aFreshCachedAnswerIsShownWithoutAsking() throws Exception {
        HttpCache.INSTANCE.writeJsonVal(MD5.INSTANCE.getMD5("ac=getSystemNotice"), "{\"msg\":0,\"param\":\"\",\"data\":" + notices("缓存的公告") + "}");
        String shown = notice(home());
        assertTrue(shown.contains("缓存的公告"));
        assertFalse(shown.contains("欢迎来到本站"));
    }

    @Test
    public void aFailedRequestShowsTheSavedNotices() throws Exception {
        TestHost.stop();
        JsonFile.INSTANCE.writeJson(notices("保存的公告"), JsonFile.INSTANCE.getGET_SYSNOTICE());
        assertTrue(notice(home()).contains("保存的公告"));
    }

    private static int shownBanner(View home) {
        ViewGroup banner = home.findViewById(R.id.banner);
        for (int i = 0; i < banner.getChildCount(); i++) if (banner.getChildAt(i).getVisibility() == View.VISIBLE) return i;
        return -1;
    }

    /** Leaving the app stops the banner's turning; coming back starts it again. */
    @Test
    public void bannerTurnsAgainAfterReturningToTheApp() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        HomeFragment f = new HomeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        TestHost.settle();
        host.pause().stop().restart().start().resume();
        int before = shownBanner(f.getView());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals((before + 1) % 2, shownBanner(f.getView()));
    }

    /** A banner that names a game the list doesn't hold opens nothing. */
    @Test
    public void aBannerForAGameNotOfferedOpensNothing() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeNoticeBean banner = new HomeNoticeBean();
        banner.banner_url = "lottery#99";
        HomeSpeciesBean game = new HomeSpeciesBean();
        game.game_id = "1";
        UIEventsKt.clickBanner(banner, host, null, Map.of("getGameCaipiao", List.of(game)), false);
        assertEquals(null, Shadows.shadowOf(host).getNextStartedActivity());
    }
}
