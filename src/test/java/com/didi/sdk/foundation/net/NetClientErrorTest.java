/*
 * Sends three requests, one each through NetManager, NetRequestManager and NetClient, to a local
 * server, and checks that every failure reaches onFail. The failures are an HTTP 500, a 200 with
 * an HTML body, and a JSON body with a non-zero errno. The single callback writes into the shared
 * result array, which each step reads or resets before the next. The first and third requests use
 * the worker thread type and are asserted at once, while the second is polled as the main looper
 * idles.
 */
package com.didi.sdk.foundation.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The network layer's error path, against a local server named by driver.server.url. */
@RunWith(RobolectricTestRunner.class)
public class NetClientErrorTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Index 0 holds the response on success or the code on failure; index 1 holds the message on
     * failure and otherwise keeps whatever an earlier call left.
     */
    private final Object[] result = new Object[2];

    private final NetRequestCallback<BaseNetResponse> callback = new NetRequestCallback<BaseNetResponse>() {
        @Override
        public void onSuccess(BaseNetResponse response) {
            result[0] = response;
        }

        @Override
        public void onFail(int code, String message) {
            result[0] = code;
            result[1] = message;
        }
    };

    @Before
    public void start() throws Exception {
        server.start();
        System.setProperty(NetClient.SERVER_PROPERTY, server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        System.clearProperty(NetClient.SERVER_PROPERTY);
        server.shutdown();
    }

    @Test
    public void serverErrorBadJsonAndErrnoReachOnFail() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        NetManager.getInstance().execute(new NetRequest.Builder().setApi("dOrderBoom")
                .addParam("city_id", "1").setThreadType(ThreadType.WORKER).build(), callback);
        assertEquals(500, result[0]);
        RecordedRequest recorded = server.takeRequest();
        // The parameter goes into the query, and the path ends with the api name.
        assertTrue(recorded.getPath(), recorded.getPath().endsWith("/dOrderBoom?city_id=1"));

        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        // Although setUrl names another host, the mock server records this request, so the server
        // property wins over it.
        NetRequestManager.getInstance().request(new NetRequest.Builder().setUrl("https://api.driver.example/x/")
                .setApi("dRecommendCard").setRequestType(NetRequestType.POST).addParam("oid", "o1")
                .addParam("remark", null).build(), callback);
        // Cleared so the loop waits for this call's answer rather than reading the 500 from
        // before, polling up to 500 rounds of 10 ms.
        result[0] = null;
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertEquals(NetClient.ERR_PARSE, result[0]);
        assertEquals("oid=o1", server.takeRequest().getBody().readUtf8());

        // HTTP 200 with errno 1001: errno becomes the onFail code and errmsg the message.
        server.enqueue(new MockResponse().setBody("{\"errno\":1001,\"errmsg\":\"order taken\"}"));
        NetClient.getInstance().execute(new NetRequest.Builder().setPath("dDispatchAccept/index")
                .setThreadType(ThreadType.WORKER).build(), callback);
        assertEquals(1001, result[0]);
        assertEquals("order taken", result[1]);
    }
}
