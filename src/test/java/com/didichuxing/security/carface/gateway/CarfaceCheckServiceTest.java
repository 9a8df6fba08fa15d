/*
 * Drives CarfaceCheckService against a local MockWebServer. setUp points the driver.server.url
 * property at the server and builds the service through RpcServiceFactory. Each test sets or omits
 * the access key before calling check. check blocks until a callback fires, which stores the body
 * or IOException in result[0] and, on success, the callback's looper in result[1]. The tests then
 * read what the server received and what the callback got.
 */
package com.didichuxing.security.carface.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CarfaceCheckServiceTest {
    private final MockWebServer server = new MockWebServer();
    private CarfaceCheckService service;
    /**
     * Slot 0 holds the body string or the IOException; slot 1 holds the looper seen in onSuccess
     * and stays null on failure.
     */
    private final Object[] result = new Object[2];

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before the service is built; the tests expect requests at this mock server, not at
        // the base URL passed to newRpcService.
        System.setProperty("driver.server.url", server.url("/").toString());
        service = new RpcServiceFactory(RuntimeEnvironment.getApplication())
                .newRpcService(CarfaceCheckService.class, "https://security.example/");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("driver.server.url");
        // Access is reset so withoutAccessNothingIsSent starts with no key, whatever order the
        // tests run in.
        BizAccessInterceptor.setAccess(null, null);
        server.shutdown();
    }

    private void check() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        service.checkCarface("one-1", 7, "tok", "{\"img\":1}", Map.of("car", "AB123"),
                new CarfaceCheckService.Callback<String>() {
                    public void onSuccess(String s) { result[0] = s; result[1] = Looper.myLooper(); done.countDown(); }
                    public void onFailure(IOException e) { result[0] = e; done.countDown(); }
                });
        // onSuccess runs on the main looper (the first test asserts it), so the loop idles that
        // looper between 50 ms sleeps, for at most 100 rounds or about 5 s.
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Fails the test if neither callback ran within the loop and this last second.
        assertTrue(done.await(1, TimeUnit.SECONDS));
    }

    @Test
    public void signedJsonRequestAnswerOnMainThread() throws Exception {
        BizAccessInterceptor.setAccess("app-k", "secret");
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"pass\"}"));
        check();
        RecordedRequest req = server.takeRequest();
        assertEquals("/sec/risk-gateway/common/dd_carface_check_sdk_onesdk", req.getPath());
        // startsWith, because a charset parameter may follow the media type.
        assertTrue(req.getHeader("Content-Type").startsWith("application/json"));
        JSONObject body = new JSONObject(req.getBody().readUtf8());
        assertEquals("one-1", body.getString("oneId"));
        assertEquals(7, body.getInt("bizCode"));
        // Entries of the extra map sit at the top level of the JSON body, next to oneId and
        // bizCode.
        assertEquals("AB123", body.getString("car"));
        assertEquals("app-k", req.getHeader("X-Biz-AppKey"));
        // Only the signature's length, 64 characters, is checked, not its value.
        assertEquals(64, req.getHeader("X-Biz-Sign").length());
        assertEquals("{\"code\":0,\"message\":\"pass\"}", result[0]);
        assertEquals(Looper.getMainLooper(), result[1]);
    }

    @Test
    public void withoutAccessNothingIsSent() throws Exception {
        check();
        // With no app key set, the call fails with an IOException and no request reaches the
        // server.
        assertTrue(result[0] instanceof IOException);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void gatewayErrorReachesOnFailure() throws Exception {
        BizAccessInterceptor.setAccess("app-k", "secret");
        server.enqueue(new MockResponse().setResponseCode(403));
        check();
        // A 403 status reaches onFailure as an IOException, whose text is used as the assertion
        // message; result[1] stays null because only onSuccess sets it.
        assertTrue(String.valueOf(result[0]), result[0] instanceof IOException);
        assertNull(result[1]);
    }
}
