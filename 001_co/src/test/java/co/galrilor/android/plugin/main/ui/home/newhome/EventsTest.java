package co.galrilor.android.plugin.main.ui.home.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.b.c.d.e.http.IHttp;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import co.galrilor.android.commonlib.ui.TitleBar;
import co.galrilor.android.plugin.main.R;
import co.galrilor.android.plugin.main.TestHost;
import co.galrilor.android.plugin.main.http.MainRequestsKt;
import co.galrilor.android.test.login.LoginUtil;
import com.qihoo360.replugin.RePlugin;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Events: apply with a comment, my applications, an application's details and claiming its reward. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private static IHttp http() {
        return IHttp.Stub.asInterface(RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder"));
    }

    /** Signs in demo (uid 1001) at the backend and keeps what the login writes. */
    @Before
    public void login() throws Exception {
        TestHost.start();
        JSONObject u = new JSONObject(http().request(MainRequestsKt.autoLoginReq("c0de1001", "1001"))).getJSONObject("data");
        LoginUtil.INSTANCE.setCacheValue("User-uid", u.getString("uid"));
        LoginUtil.INSTANCE.setCacheValue("User-token", u.getString("token"));
    }

    @After
    public void stop() {
        TestHost.stop();
    }

    private static JSONArray myEvents() throws Exception {
        return new JSONObject(http().request(MainRequestsKt.getGetMyEventListRequest("0", "0", "0", "1"))).getJSONArray("data");
    }

    private static RequestMovableActivity applyScreen(String comment) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RequestMovableActivity.class)
                .putExtra("event_id", "1").putExtra("title", "新人首充送");
        RequestMovableActivity a = Robolectric.buildActivity(RequestMovableActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.mEdMovableContent)).setText(comment);
        a.findViewById(R.id.mTvMovableSubmit).performClick();
        return a;
    }

    private static RequestDetailsActivity details(Intent i) {
        return Robolectric.buildActivity(RequestDetailsActivity.class, i).setup().get();
    }

    private static RequestDetailsActivity details(JSONObject item) {
        return details(new Intent(RuntimeEnvironment.getApplication(), RequestDetailsActivity.class)
                .putExtra("request_data", item.toString()).putExtra("index", "2"));
    }

    /** My applications, loaded. */
    private static RequestRecodeActivity myApplications() throws Exception {
        RequestRecodeActivity r = Robolectric.buildActivity(RequestRecodeActivity.class).setup().visible().get();
        TestHost.settle();
        return r;
    }

    private static View row(RequestRecodeActivity r) {
        return ((RecyclerView) r.findViewById(R.id.recycleView)).findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void applyWithCommentIsKeptAndClosesTheScreen() throws Exception {
        RequestMovableActivity a = applyScreen("已首充 100");
        TestHost.settle();
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        JSONObject mine = myEvents().getJSONObject(0);
        assertEquals("已首充 100", mine.getString("user_mark"));
        assertEquals("1", mine.getString("event_id"));
    }

    @Test
    public void emptyCommentIsRefusedAndNothingSent() throws Exception {
        RequestMovableActivity a = applyScreen("");
        TestHost.settle();
        assertEquals("请输入申请内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(0, myEvents().length());
    }

    @Test
    public void myApplicationsListTheAppliedEventAndFilterByState() throws Exception {
        applyScreen("请发奖励");
        TestHost.settle();
        RequestRecodeActivity r = myApplications();
        assertEquals("新人首充送", text(row(r), R.id.tv_request_title));
        assertEquals("领取", text(row(r), R.id.tv_state_wait));
        TitleBar bar = r.findViewById(R.id.titlebar);
        bar.getRightTextview().performClick();
        RecyclerView states = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_betting_recycler);
        states.measure(0, 0);
        states.layout(0, 0, 320, 2000);
        states.findViewHolderForAdapterPosition(3).itemView.performClick();
        TestHost.settle();
        assertEquals("已领取", bar.getRightTextview().getText().toString());
        assertEquals(View.VISIBLE, r.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void detailsOpenedFromMyApplicationsClaimTheReward() throws Exception {
        applyScreen("请发奖励");
        TestHost.settle();
        RequestRecodeActivity r = myApplications();
        row(r).performClick();
        RequestDetailsActivity d = details(shadowOf(r).getNextStartedActivity());
        assertEquals("申请成功", text(d, R.id.mTvDetailsState));
        assertEquals("请发奖励", text(d, R.id.mTvDetailsContent));
        assertEquals("领取", text(d, R.id.mTvDetailsReceive));
        d.findViewById(R.id.mTvDetailsReceive).performClick();
        TestHost.settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isFinishing());
        assertEquals(View.VISIBLE, row(r).findViewById(R.id.tv_state_success).getVisibility());
        assertEquals("3", myEvents().getJSONObject(0).getString("status"));
    }

    @Test
    public void claimRefusedByServerShowsItsReasonAndStays() throws Exception {
        applyScreen("请发奖励");
        TestHost.settle();
        JSONObject item = myEvents().getJSONObject(0);
        http().request(MainRequestsKt.receiveRewardRequest(item.getString("guidx")));
        RequestDetailsActivity d = details(item);
        d.findViewById(R.id.mTvDetailsReceive).performClick();
        TestHost.settle();
        assertEquals("奖励不可领取", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isFinishing());
    }

    @Test
    public void sentBackApplicationOffersToApplyAgainWithItsComment() throws Exception {
        JSONObject item = new JSONObject().put("event_id", "1").put("event_title", "新人首充送").put("status", "4")
                .put("guidx", "G9").put("user_mark", "旧申请").put("event_type", "1");
        RequestDetailsActivity d = details(item);
        assertEquals(View.VISIBLE, d.findViewById(R.id.mLLDenialReason).getVisibility());
        assertEquals("重新申请", text(d, R.id.mTvDetailsReceive));
        d.findViewById(R.id.mTvDetailsReceive).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(RequestMovableActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G9", next.getStringExtra("guidx"));
        assertEquals("旧申请", next.getStringExtra("user_mark"));
        assertTrue(d.isFinishing());
    }
}
