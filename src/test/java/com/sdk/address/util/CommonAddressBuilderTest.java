/*
 * Feeds an RpcRecSug response into CommonAddressBuilder and checks the RpcCommon it builds, with
 * home and company entries named and typed from the response. It also checks the conversion back
 * to RpcPoi. One builder takes an AddressFastFrame and the other a plain Context, and the two are
 * compared.
 */
package com.sdk.address.util;

import static org.junit.Assert.*;

import android.content.Context;
import com.sdk.address.fastframe.AddressFastFrame;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonAddressBuilderTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Each poi carries its own searchId so the test can tell it apart from the response's
     * search_id.
     */
    private static RpcPoi poi(String name, double lat) {
        RpcPoi p = new RpcPoi();
        p.searchId = "own";
        p.base_info = new RpcPoiBaseInfo();
        p.base_info.displayname = name;
        p.base_info.lat = lat;
        p.base_info.city_id = 1;
        p.base_info.countryId = 86;
        return p;
    }

    @Test
    public void buildsHomeAndCompanyFromTheResponse() {
        RpcRecSug resp = new RpcRecSug();
        resp.search_id = "s1";
        resp.home_poi = poi("Garden Rd 1", 39.1);
        resp.company_poi = poi("Tower B", 39.2);
        RpcCommon common = CommonAddressBuilder.buildCommonAddresses(new AddressFastFrame(ctx), resp);
        assertEquals(0, common.errno);
        // Home comes first and company second in the list.
        RpcCommonPoi home = common.commonAddresses.get(0), company = common.commonAddresses.get(1);
        assertEquals("Home", home.name);
        assertEquals(3, home.type);
        // The entry takes its searchId from the response's search_id, not from the poi's own
        // value.
        assertEquals("s1", home.searchId);
        assertEquals("Garden Rd 1", home.displayName);
        assertEquals("Company", company.name);
        assertEquals(4, company.type);
        assertEquals(39.2, company.latitude, 0);

        // Converting back keeps the display name, the country id and the response's searchId.
        RpcPoi back = CommonAddressBuilder.toRpcPoi(home);
        assertEquals("Garden Rd 1", back.base_info.displayname);
        assertEquals(86, back.base_info.countryId);
        assertEquals("s1", back.searchId);
    }

    @Test
    public void contextVariantSkipsMissingSidesAndLeavesTypeUnset() {
        RpcRecSug resp = new RpcRecSug();
        // A home poi with no base_info is skipped, leaving only the company entry at index 0.
        resp.home_poi = new RpcPoi();
        resp.company_poi = poi("Tower B", 39.2);
        RpcCommon common = CommonAddressBuilder.buildCommonAddressesFromContext(ctx, resp);
        assertEquals(1, common.commonAddresses.size());
        assertEquals("Company", common.commonAddresses.get(0).name);
        // This variant leaves type at 0, while the frame-based builder sets 3 and 4.
        assertEquals(0, common.commonAddresses.get(0).type);
        // A null entry converts to null.
        assertNull(CommonAddressBuilder.toRpcPoi(null));
    }
}
