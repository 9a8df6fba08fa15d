/*
 * Checks that a ParamsProvider registered with PayManager is reached through ProviderHolder, and
 * that registered pay params are attached to events sent through Tracker. The provider helper
 * returns a fixed token and a map the caller owns, so the test can change the map between reads.
 */
package com.kf.universal.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.kf.universal.base.holder.ProviderHolder;
import com.kf.universal.base.manager.provider.ParamsProvider;
import com.kf.universal.base.track.Tracker;
import com.kf.universal.open.param.UniversalPayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private static ParamsProvider provider(String token, HashMap<String, Object> params) {
        return new ParamsProvider() {
            @Override
            public HashMap<String, Object> getParams(Context context) {
                // Returns the same map instance on each call, so later puts in the test show
                // through.
                return params;
            }

            @Override
            public String getToken(Context context) {
                return token;
            }
        };
    }

    @Test
    public void providerTokenIsInjectedAndOwnTokenWins() {
        Context ctx = RuntimeEnvironment.getApplication();
        PayManager pm = PayManager.getInstance();
        // getInstance returns one shared instance.
        assertSame(pm, PayManager.getInstance());
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("uid", "9");
        pm.registerProvider(provider("tk1", extra));
        HashMap<String, Object> p = ProviderHolder.getProvider().getParams(ctx);
        // The provider's token is merged into the params under the token key, next to the
        // provider's own entries.
        assertEquals("tk1", p.get("token"));
        assertEquals("9", p.get("uid"));

        // A token already in the provider's map takes precedence over getToken.
        extra.put("token", "own");
        assertEquals("own", ProviderHolder.getProvider().getParams(ctx).get("token"));

        pm.registerProvider(null);
        // With no provider, getParams still works and token is an empty string.
        assertEquals("", ProviderHolder.getProvider().getParams(ctx).get("token"));
    }

    @Test
    public void registeredParamsAttachOrderToPayEvents() {
        Omega.clearEvents();
        // Null params leave order_id unset on events.
        PayManager.getInstance().registerParams(null);
        Tracker.trackEvent("no_order");
        assertNull(Omega.events().get(0).getAttr("order_id"));

        UniversalPayParams params = new UniversalPayParams();
        params.bid = 260;
        params.oid = "o-1";
        params.source = 4;
        params.isPrepay = true;
        PayManager.getInstance().registerParams(params);
        Tracker.trackEvent("pay_sw");
        // Index 1 is the second event since clearEvents.
        Event e = Omega.events().get(1);
        assertEquals(260, e.getAttr("business_id"));
        assertEquals("o-1", e.getAttr("order_id"));
        // The attribute is 1 although params.source was 4, so source is not copied verbatim.
        assertEquals(1, e.getAttr("source"));
    }
}
