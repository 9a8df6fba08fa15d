/*
 * Checks how PoiSelectParam builds its request map from its own fields and a UserInfoCallback. It
 * also checks when its start and end pairs count as valid and how deep its copies go.
 */
package com.sdk.poibase;

import static org.junit.Assert.*;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoiSelectParamTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * A callback returning fixed sign-in values, with an empty phone.
     */
    private static UserInfoCallback user(String token, String uid) {
        return new UserInfoCallback() {
            public String getToken() { return token; }
            public String getUserId() { return uid; }
            public String getPhone() { return ""; }
        };
    }

    @Test
    public void requestParamsCarryCommonFieldsAndSignIn() {
        PoiSelectParam<Object, Object> p = new PoiSelectParam<>();
        p.lat = 39.9;
        p.productid = 260;
        p.isSearch = 1;
        p.userInfoCallback = user("tk", "42");
        Map<String, Object> map = p.buildRequestParams(ctx);
        assertEquals("tk", map.get("token"));
        assertEquals("42", map.get("user_id"));
        // is_search 1 is sent as given, while the next test shows 0 is left out.
        assertEquals(1, map.get("is_search"));
        assertEquals(39.9, map.get("lat"));
        assertEquals(260, map.get("product_id"));
        assertEquals("android", map.get("platform"));
    }

    @Test
    public void emptySignInAndZeroSearchAreLeftOut() {
        PoiSelectParam<Object, Object> p = new PoiSelectParam<>();
        // An empty token and a null user id are both treated as absent.
        p.userInfoCallback = user("", null);
        Map<String, Object> map = p.buildRequestParams(ctx);
        assertFalse(map.containsKey("token"));
        assertFalse(map.containsKey("user_id"));
        assertFalse(map.containsKey("is_search"));
        // getCallbackUserId returns the callback's value as is, here null. It returns an empty
        // string when there is no callback.
        assertNull(p.getCallbackUserId());
        p.userInfoCallback = null;
        assertEquals("", p.getCallbackUserId());
    }

    @Test
    public void copyIsShallowAndValidityNeedsAPosition() {
        PoiSelectParam<Object, Object> p = new PoiSelectParam<>();
        RpcPoi poi = new RpcPoi();
        p.startPoiAddressPair = new PoiSelectPointPair(poi);
        // A poi with no base_info is not valid, and neither is one with zero coordinates. A
        // nonzero longitude alone makes it valid.
        assertFalse(p.isStartPoiValid());
        poi.base_info = new RpcPoiBaseInfo();
        assertFalse(p.isStartPoiValid());
        poi.base_info.lng = 116.4;
        assertTrue(p.isStartPoiValid());
        // No end pair is set, so the end is invalid.
        assertFalse(p.isEndPoiValid());
        PoiSelectParam copy = p.copyParam();
        assertNotSame(p, copy);
        // copyParam makes a new object but shares the pair, and copyPair keeps the same RpcPoi, so
        // edits through a copy reach the original.
        assertSame(p.startPoiAddressPair, copy.startPoiAddressPair);
        assertSame(poi, p.startPoiAddressPair.copyPair().rpcPoi);
    }
}
