/*
 * Runs two dispatch calls through DispatchRequest.INSTANCE against a local MockWebServer. For each
 * call it checks the URL path and query parameters the server received, and the string the
 * callback pushed into a shared queue. setUp points NetClient at the server through a system
 * property and seeds LocationInfo with a city and coordinates, which reappear as city_id, lat and
 * lng. tearDown clears the property before stopping the server. The calls run in order, each
 * enqueuing its response before sending, because MockWebServer hands out queued responses first
 * in, first out.
 */
package com.didi.sdk.business.core.dispatch.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.sdk.business.api.LocationInfo;
import com.didi.sdk.business.core.dispatch.model.DispatchDetailResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** dispatch-order calls reach the server with their parameters; answers and errors reach the callback. */
@RunWith(RobolectricTestRunner.class)
public class DispatchRequestTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Callbacks may arrive on another thread, so outcomes pass through a blocking queue and the
     * test reads them with a timed poll instead of from a plain field.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Routes every NetClient request made in this test to the mock server; tearDown removes
        // the property so it does not leak into other tests.
        System.setProperty(NetClient.SERVER_PROPERTY, server.url("/").toString());
        LocationInfo.getInstance().setCityId("12");
        // These coordinates come back as lat=39.5 and lng=116.25 on the accept call checked below.
        LocationInfo.getInstance().update(39.5, 116.25);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(NetClient.SERVER_PROPERTY);
        server.shutdown();
    }

    @Test
    public void detailAndAcceptAreSentAndAnswered() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"dispatch_id\":\"d1\",\"status\":2}}"));
        DispatchRequest.INSTANCE.requestDispatchDetail("d1", null, 3, new NetRequestCallback<DispatchDetailResponse>() {
            @Override
            public void onSuccess(DispatchDetailResponse r) {
                results.add("status " + r.data.getAsJsonObject().get("status").getAsInt());
            }

            @Override
            public void onFail(int code, String message) {
                results.add("fail " + code);
            }
        });
        // takeRequest waits up to five seconds and returns null on timeout, so a request that
        // never goes out fails here with a NullPointerException instead of hanging.
        HttpUrl sent = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("/gulfstream/driver/v2/dDispatchDetail", sent.encodedPath());
        assertEquals("d1", sent.queryParameter("dispatch_id"));
        assertEquals("12", sent.queryParameter("city_id"));
        assertEquals("3", sent.queryParameter("action"));
        // With null as the second argument the request carries no scene parameter at all, while
        // the 3 is sent as action.
        assertNull(sent.queryParameter("scene"));
        assertEquals("status 2", results.poll(5, TimeUnit.SECONDS));

        // An HTTP 200 whose errno is 1001 still goes to onFail, with errno as the code and errmsg
        // as the message, giving "fail 1001 dispatch ended".
        server.enqueue(new MockResponse().setBody("{\"errno\":1001,\"errmsg\":\"dispatch ended\"}"));
        DispatchRequest.INSTANCE.requestDispatchAccept("d1", new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onSuccess(BaseNetResponse r) {
                results.add("ok");
            }

            @Override
            public void onFail(int code, String message) {
                results.add("fail " + code + " " + message);
            }
        });
        sent = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("/gulfstream/driver/v2/dDispatchAccept/index", sent.encodedPath());
        assertEquals("39.5", sent.queryParameter("lat"));
        assertEquals("116.25", sent.queryParameter("lng"));
        assertEquals("fail 1001 dispatch ended", results.poll(5, TimeUnit.SECONDS));
    }
}
