package com.didichuxing.afanty.feedback.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackCommonTest {

    @Test
    public void feedbackDirMadeAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        File dir = FeedbackDirs.getFeedbackDir();
        assertEquals(new File(app.getCacheDir(), "feedback"), dir);
        assertTrue(dir.isDirectory());
    }

    @Test
    public void payloadKeepsNumbersTextAndNestingOnly() throws Exception {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("size", 12L);
        inner.put("ok", true);
        Map<String, Object> map = new HashMap<>();
        map.put("oid", "o-1");
        map.put("rate", 1.5d);
        map.put("nan", Double.NaN);
        map.put("flag", Boolean.TRUE);
        map.put("none", null);
        map.put("meta", inner);
        map.put("list", Arrays.asList("a", 2, false, Arrays.asList(3)));
        JSONObject json = new JSONObject(JsonConverter.toJson(map));
        assertEquals(4, json.length());
        assertEquals("{\"size\":12}", json.getJSONObject("meta").toString());
        assertEquals("[\"a\",2,[3]]", json.getJSONArray("list").toString());
        assertEquals("", JsonConverter.toJson(null));
        assertEquals("{}", JsonConverter.toJson(new HashMap<>()));
    }
}
