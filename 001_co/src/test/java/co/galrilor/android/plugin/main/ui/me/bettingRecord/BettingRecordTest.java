package co.galrilor.android.plugin.main.ui.me.bettingRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.b.c.d.e.http.IHttp;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import co.galrilor.android.commonlib.ui.TitleBar;
import co.galrilor.android.plugin.main.R;
import co.galrilor.android.plugin.main.TestHost;
import co.galrilor.android.plugin.main.http.MainRequestsKt;
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.BettingFragment;
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.BettingGameFragment;
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.BettingJcFragment;
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.BettingSmFragment;
import co.galrilor.android.plugin.main.ui.me.data.model.SmRecordBean;
import co.galrilor.android.plugin.main.utils.MainClickEvents;
import co.galrilor.android.test.login.LoginUtil;
import com.google.gson.Gson;
import com.qihoo360.replugin.RePlugin;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Betting records from the Me tab: each kind's list, a bet's details, cancelling it and the date filter. */
@RunWith(RobolectricTestRunner.class)
public class BettingRecordTest {
    /** Signs in demo (uid 1001) at the backend and keeps what the login writes. */
    @Before
    public void login() throws Exception {
        TestHost.start();
        IHttp http = IHttp.Stub.asInterface(RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder"));
        JSONObject u = new JSONObject(http.request(MainRequestsKt.autoLoginReq("c0de1001", "1001"))).getJSONObject("data");
        LoginUtil.INSTANCE.setCacheValue("User-uid", u.getString("uid"));
        LoginUtil.INSTANCE.setCacheValue("User-token", u.getString("token"));
    }

    @After
    public void stop() {
        TestHost.stop();
    }

    /** The screen as the Me tab's betting-record item opens it (another gameType as other plug-ins open it). */
    private static BettingRecordActivity open(String gameType) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainClickEvents.INSTANCE.clickBettingRecord(host);
        Intent i = shadowOf(host).getNextStartedActivity();
        if (gameType != null) i.putExtra("gameType", gameType);
        BettingRecordActivity a = Robolectric.buildActivity(BettingRecordActivity.class, i).setup().get();
        TestHost.settle();
        return a;
    }

    /** Picks an entry of the title's kind menu. */
    private static void kind(BettingRecordActivity a, int entry) throws Exception {
        a.findViewById(R.id.betting_foot_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        TestHost.settle();
    }

    private static <T extends Fragment> T shown(BettingRecordActivity a, Class<T> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (c.isInstance(f) && f.getUserVisibleHint() && f.getView() != null && f.getView().isShown()) return c.cast(f);
        throw new AssertionError("no " + c.getSimpleName() + " shown");
    }

    private static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static TextView filter(BettingRecordActivity a) {
        return ((TitleBar) a.findViewById(R.id.mTitleBar)).getRightTextview();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(android.R.id.content), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Intent clickFirstRow(BettingRecordActivity a, Fragment f, int list) {
        row((RecyclerView) f.getView().findViewById(list), 0).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** The details of the first lottery bet, opened from its row. */
    private static BettingAllTetailsActivity firstBetDetails() throws Exception {
        BettingRecordActivity a = open(null);
        Intent i = clickFirstRow(a, shown(a, BettingFragment.class), R.id.mBettingRecyclerView);
        return Robolectric.buildActivity(BettingAllTetailsActivity.class, i).setup().get();
    }

    @Test
    public void lotteryBetsAreListedAndARowOpensItsDetails() throws Exception {
        BettingRecordActivity a = open(null);
        RecyclerView rv = shown(a, BettingFragment.class).getView().findViewById(R.id.mBettingRecyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("江苏快3", text(row(rv, 1), R.id.tv_betting_title));
        BettingAllTetailsActivity d = firstBetDetails();
        assertEquals("重庆时时彩", text(d, R.id.cp_name));
        assertEquals("T1001", text(d, R.id.cp_dingdanhao));
        assertEquals(d.getString(R.string.string_withdrawal), text(d, R.id.tv_bot));
    }

    @Test
    public void cancellingABetShowsItCancelledAndTheSumRefunded() throws Exception {
        BettingAllTetailsActivity d = firstBetDetails();
        d.findViewById(R.id.tv_bot).performClick();
        TestHost.settle();
        assertTrue(d.isFinishing());
        assertEquals(d.getString(R.string.string_winning_money, "10.00"), ShadowToast.getTextOfLatestToast());
        BettingAllTetailsActivity again = firstBetDetails();
        assertEquals(again.getString(R.string.string_has_withdrawn), text(again, R.id.cp_status));
        assertEquals(again.getString(R.string.string_betting_carry_on), text(again, R.id.tv_bot));
    }

    @Test
    public void cancellingFromStaleDetailsShowsTheRefusalAndStays() throws Exception {
        BettingAllTetailsActivity first = firstBetDetails(), stale = firstBetDetails();
        first.findViewById(R.id.tv_bot).performClick();
        TestHost.settle();
        stale.findViewById(R.id.tv_bot).performClick();
        TestHost.settle();
        assertEquals("该注单不能撤单", ShadowToast.getTextOfLatestToast());
        assertFalse(stale.isFinishing());
    }

    @Test
    public void trialUserMayNotCancel() throws Exception {
        LoginUtil.INSTANCE.setCacheValue("User-test", "2");
        BettingAllTetailsActivity d = firstBetDetails();
        d.findViewById(R.id.tv_bot).performClick();
        TestHost.settle();
        assertEquals(d.getString(R.string.string_bunengcedan), ShadowToast.getTextOfLatestToast());
        assertFalse(d.isFinishing());
        assertEquals(d.getString(R.string.string_withdrawal), text(firstBetDetails(), R.id.tv_bot));
    }

    /** Each tab lists its kind of bets; 全部 shows its rows again after a far tab took its page down. */
    @Test
    public void tabsListTheirKindAndAFarTabKeepsItsRows() throws Exception {
        BettingRecordActivity a = open(null);
        a.findViewById(R.id.betting_tab2).performClick();
        TestHost.settle();
        RecyclerView won = shown(a, BettingFragment.class).getView().findViewById(R.id.mBettingRecyclerView);
        assertEquals(1, won.getAdapter().getItemCount());
        assertEquals("江苏快3", text(row(won, 0), R.id.tv_betting_title));
        a.findViewById(R.id.betting_tab5).performClick();
        TestHost.settle();
        assertEquals(View.VISIBLE, shown(a, BettingFragment.class).getView().findViewById(R.id.mLLEmptyLayout).getVisibility());
        a.findViewById(R.id.betting_tab1).performClick();
        TestHost.settle();
        assertEquals(2, ((RecyclerView) shown(a, BettingFragment.class).getView().findViewById(R.id.mBettingRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void sportsBetsLoadForTheFootballSport() throws Exception {
        BettingRecordActivity a = open(null);
        kind(a, R.id.tv_select_foot);
        BettingFragment f = shown(a, BettingFragment.class);
        assertEquals("1", f.getMParams().getSport_id());
        assertEquals("足球 - 独赢", text(row((RecyclerView) f.getView().findViewById(R.id.mBettingRecyclerView), 0), R.id.football_title));
    }

    @Test
    public void jingcaiBetsLoadAndARowShowsItsMatches() throws Exception {
        BettingRecordActivity a = open(null);
        kind(a, R.id.tv_select_comp_lott);
        Intent i = clickFirstRow(a, shown(a, BettingJcFragment.class), R.id.mBettingRecyclerView);
        BettingJcTetailsActivity d = Robolectric.buildActivity(BettingJcTetailsActivity.class, i).setup().get();
        TestHost.settle();
        assertEquals("J1", text(d, R.id.foot_dingdanhao));
        assertEquals("周六001", text(d.findViewById(R.id.layout_foot_single), R.id.tv_match));
    }

    @Test
    public void horseRacingBetsLoad() throws Exception {
        BettingRecordActivity a = open("7");
        ListView lv = shown(a, BettingSmFragment.class).getView().findViewById(R.id.saima_record_lv);
        assertEquals(1, lv.getAdapter().getCount());
    }

    /** A refresh that finds no horse-racing bets takes the old rows off the list. */
    @Test
    public void aRefreshWithNoHorseRacingBetsEmptiesTheList() throws Exception {
        BettingSmFragment f = shown(open("7"), BettingSmFragment.class);
        f.showSucceedSmRecord(new Gson().fromJson("{\"msg\":0,\"param\":\"\",\"data\":{\"bet_record\":[]}}", SmRecordBean.class));
        assertEquals(0, ((ListView) f.getView().findViewById(R.id.saima_record_lv)).getCount());
    }

    @Test
    public void gameMenuSplitsByTypeAndGameBetsLoad() throws Exception {
        BettingRecordActivity a = open(null);
        kind(a, R.id.tv_select_game);
        ViewPager games = a.findViewById(R.id.mGameViewPager);
        assertEquals("全部", games.getAdapter().getPageTitle(0));
        assertEquals(2, games.getAdapter().getCount());
        RecyclerView rv = shown(a, BettingGameFragment.class).getView().findViewById(R.id.mGameRecyclerView);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void aChosenPeriodIsSentAndKeptForTheNextKind() throws Exception {
        BettingRecordActivity a = open(null);
        filter(a).performClick();
        row((RecyclerView) a.getMDialog().getViewLayout().findViewById(R.id.dialog_betting_recycler), 2).performClick();
        TestHost.settle();
        assertEquals(a.getString(R.string.string_proxy_report_one_month),
                filter(a).getText().toString());
        assertEquals("2", shown(a, BettingFragment.class).getMParams().getLasttime());
        assertEquals(3, ((RecyclerView) shown(a, BettingFragment.class).getView().findViewById(R.id.mBettingRecyclerView)).getAdapter().getItemCount());
        kind(a, R.id.tv_select_foot);
        assertEquals("2", shown(a, BettingFragment.class).getMParams().getLasttime());
    }
}
