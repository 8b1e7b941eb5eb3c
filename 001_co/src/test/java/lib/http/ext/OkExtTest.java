package lib.http.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a.b.c.d.e.http.HttpCallBack;
import a.b.c.d.e.http.IHttp;
import co.galrilor.android.plugin.main.TestHost;
import co.galrilor.android.plugin.main.http.MainRequestsKt;
import co.galrilor.android.test.login.HttpCache;
import co.galrilor.android.test.login.LoginUtil;
import com.qihoo360.replugin.RePlugin;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkExtTest {
    private final StringBuilder got = new StringBuilder();

    private final HttpCallBack.Stub cb = new HttpCallBack.Stub() {
        @Override public void onSuccess(String reqObj, String res) { got.append("ok ").append(res); }
        @Override public void onFail(String reqObj, String err) { got.append("fail ").append(err); }
        @Override public void on40000Page(String reqObj) { got.append("login"); }
    };

    private static IHttp http() {
        return IHttp.Stub.asInterface(RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder"));
    }

    @After
    public void stop() {
        TestHost.stop();
    }

    @Test
    public void requestOfMainRequestsReachesBackendAndAnswers() throws Exception {
        TestHost.start();
        http().callHttp(MainRequestsKt.getLottoListDataReq(), cb);
        TestHost.settle();
        assertTrue(got.toString(), got.toString().startsWith("ok "));
        JSONObject res = new JSONObject(got.substring(3));
        assertEquals(0, res.getInt("msg"));
        assertTrue(res.getJSONArray("data").length() > 0);
        assertEquals(0, new JSONObject(http().request(MainRequestsKt.getSysNoticeRequest())).getInt("msg"));
    }

    @Test
    public void userRequestWhileLoggedOutAsksForLogin() throws Exception {
        TestHost.start();
        OkExtKt.execRequest(MainRequestsKt.getUserPriceRequest(), cb);
        TestHost.settle();
        assertEquals("login", got.toString());
    }

    @Test
    public void noBaseUrlFails() throws Exception {
        TestHost.start();
        LoginUtil.INSTANCE.setCacheValue("Url-geturl-temp-url", "");
        OkExtKt.execRequest(MainRequestsKt.getLottoListDataReq(), cb);
        TestHost.settle();
        assertTrue(got.toString(), got.toString().startsWith("fail "));
    }

    @Test
    public void cacheKeepsJsonWithSaveTimeAndFlagFiveMarksUserRequests() {
        long before = System.currentTimeMillis();
        HttpCache.INSTANCE.writeJsonVal("k", "{\"a\":1}");
        HttpCache.INSTANCE.readJsonVal("k", (json, savedAt) -> {
            got.append(json);
            assertTrue(savedAt >= before && savedAt <= System.currentTimeMillis());
            return kotlin.Unit.INSTANCE;
        });
        assertEquals("{\"a\":1}", got.toString());
        assertTrue(OkExt.INSTANCE.fetchReqFlag(27, 5));
        assertFalse(OkExt.INSTANCE.fetchReqFlag(15, 5));
    }
}
