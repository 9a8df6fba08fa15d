/*
 * Checks the feedback helpers under Robolectric: the cache subfolder set up at start, host checks
 * on URLs and on WebView pages, size and number formatting, toasts, and map-to-JSON conversion.
 * The tests share nothing but the Robolectric application.
 */
package com.didichuxing.afanty.feedback.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.WebView;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackCommonTest {

    @Test
    public void feedbackDirMadeAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        File dir = FeedbackDirs.getFeedbackDir();
        // The folder is feedback under the app cache dir, and it already exists without the test
        // creating it.
        assertEquals(new File(app.getCacheDir(), "feedback"), dir);
        assertTrue(dir.isDirectory());
    }

    @Test
    public void onlyWhitelistedHostsAndSubdomainsTrusted() {
        // The scheme is optional and letter case is ignored. A whitelisted host or one of its
        // subdomains passes, while these fail: a host that only ends in the same letters, one that
        // names it only in the query, and one that adds a further domain after it.
        assertTrue(FeedbackUtils.isTrustedUrl("https://help.carhub.example/faq?id=1"));
        assertTrue(FeedbackUtils.isTrustedUrl("CARHUB.example/page"));
        assertFalse(FeedbackUtils.isTrustedUrl("https://xcarhub.example/"));
        assertFalse(FeedbackUtils.isTrustedUrl("https://evil.test/?next=carhub.example"));
        assertFalse(FeedbackUtils.isTrustedUrl("https://carhub.example.evil.test/"));
        assertFalse(FeedbackUtils.isTrustedUrl(null));
        // A fresh WebView has no URL and is untrusted; after loadUrl, the page it reports decides.
        WebView web = new WebView(RuntimeEnvironment.getApplication());
        assertFalse(FeedbackUtils.isTrustedWebView(web));
        web.loadUrl("https://m.zmxy.com.cn/auth");
        assertTrue(FeedbackUtils.isTrustedWebView(web));
        assertFalse(FeedbackUtils.isTrustedWebView(null));
    }

    @Test
    public void pageRedirectedOffWhitelistIsUntrusted() {
        // getUrl is overridden to report a page other than the one loaded, so trust follows the
        // current URL, not the one passed to loadUrl.
        WebView web = new WebView(RuntimeEnvironment.getApplication()) {
            @Override
            public String getUrl() {
                return "https://other.test/landing";
            }
        };
        web.loadUrl("https://s.carhub.example/x1");
        assertFalse(FeedbackUtils.isTrustedWebView(web));
    }

    @Test
    public void sizesFormattedAndToastShown() {
        // Sizes scale by 1024 per unit and show two decimals above bytes: 1536 / 1024 = 1.50KB and
        // 2684354560 / 1024^3 = 2.50GB. Plain bytes get no decimals.
        assertEquals("500B", FeedbackUtils.formatSize(500));
        assertEquals("1.50KB", FeedbackUtils.formatSize(1536));
        assertEquals("1.00MB", FeedbackUtils.formatSize(1048576));
        assertEquals("2.50GB", FeedbackUtils.formatSize(2684354560L));
        // 1.005 is expected to come out as 1.01 at two places.
        assertEquals("1.01", FeedbackUtils.formatDouble(1.005));
        FeedbackUtils.showToast("uploaded");
        assertEquals("uploaded", ShadowToast.getTextOfLatestToast());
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
        // Four of the seven keys survive: the NaN, the Boolean and the null are dropped, while
        // text and numbers stay. Nested maps and lists are filtered the same way, so meta keeps
        // only size and the list loses false.
        JSONObject json = new JSONObject(JsonConverter.toJson(map));
        assertEquals(4, json.length());
        assertEquals("{\"size\":12}", json.getJSONObject("meta").toString());
        assertEquals("[\"a\",2,[3]]", json.getJSONArray("list").toString());
        // A null map gives an empty string, and an empty map gives {}.
        assertEquals("", JsonConverter.toJson(null));
        assertEquals("{}", JsonConverter.toJson(new HashMap<>()));
    }
}
