package lib.http.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a.b.c.d.e.http.BXRequest;
import a.b.c.d.e.http.HttpCallBack;
import co.galrilor.android.plugin.main.TestHost;
import co.galrilor.android.test.login.LoginUtil;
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

    private BXRequest request(String ac, int reqFlag) {
        BXRequest req = new BXRequest();
        req.setTag(ac);
        req.setObj(ac);
        req.setReqFlag(reqFlag);
        req.getParamMap().put("ac", ac);
        return req;
    }

    @After
    public void stop() {
        TestHost.stop();
    }

    @Test
    public void binderRequestReachesBackend() throws Exception {
        TestHost.start();
        new HttpBinder().callHttp(request("getKjCpLog", 15), cb);
        TestHost.settle();
        assertTrue(got.toString(), got.toString().startsWith("ok "));
        assertEquals(0, new JSONObject(got.substring(3)).getInt("msg"));
        assertEquals(0, new JSONObject(new HttpBinder().request(request("getSystemNotice", 15))).getInt("msg"));
    }

    @Test
    public void userRequestWhileLoggedOutAsksForLogin() throws Exception {
        TestHost.start();
        OkExtKt.execRequest(request("flushPrice", 27), cb);
        TestHost.settle();
        assertEquals("login", got.toString());
    }

    @Test
    public void noBaseUrlFails() throws Exception {
        LoginUtil.INSTANCE.setCacheValue("Url-geturl-temp-url", "");
        OkExtKt.execRequest(request("getKjCpLog", 15), cb);
        TestHost.settle();
        assertTrue(got.toString(), got.toString().startsWith("fail "));
    }
}
