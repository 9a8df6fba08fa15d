/*
 * Builds one hot-map recommendation by hand, marks the car online, and sends a card click, then a
 * card show with null, through StateDetectOmegaUtil.INSTANCE. The recorded events are read back
 * from Omega in call order. The click carries the tag text, distance, joined feature tags, online
 * status and page. The show with null carries only the page.
 */
package com.didi.sdk.business.core.statedetection.omega;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.business.core.carstatus.api.CarStatusManager;
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse.RecommendData;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** hot-map card analytics reach Omega with their params; the feature tags join without a stray comma. */
@RunWith(RobolectricTestRunner.class)
public class StateDetectOmegaUtilTest {

    @Test
    public void hotMapCardClickCarriesTheRecommendation() {
        RecommendData.Recommend recommend = new RecommendData.Recommend();
        recommend.tag = new RecommendData.Tag();
        recommend.tag.text = "airport";
        // Distance 0 is still sent, as the integer 0, rather than dropped.
        recommend.distance = 0;
        recommend.featureTags = new ArrayList<>();
        // The empty third name is left out of the join, giving "a,b" rather than "a,b,".
        for (String name : new String[]{"a", "b", ""}) {
            RecommendData.FeatureTag tag = new RecommendData.FeatureTag();
            tag.name = name;
            recommend.featureTags.add(tag);
        }
        // Online maps to online_status 1 in the click event.
        CarStatusManager.getInstance().setOnline(true);
        // Clears events left by earlier tests so that indices 0 and 1 below are exactly these two
        // calls.
        Omega.clearEvents();

        StateDetectOmegaUtil.INSTANCE.trackHotMapCardClick(recommend);
        // A null recommendation still records a show event, holding only the page attribute.
        StateDetectOmegaUtil.INSTANCE.trackHotMapCardShow(null);

        List<Event> events = Omega.events();
        assertEquals("hh_hotmap_recommend_card_ck", events.get(0).getEventId());
        Map<String, Object> expected = new HashMap<>();
        expected.put("hot_tag", "airport");
        expected.put("distance", 0);
        expected.put("feature_tag", "a,b");
        expected.put("online_status", 1);
        expected.put("page", "listening");
        assertEquals(expected, events.get(0).getAllAttrs());
        assertEquals("hh_hotmap_recommend_card_sw", events.get(1).getEventId());
        assertEquals(Map.of("page", "listening"), events.get(1).getAllAttrs());
    }
}
