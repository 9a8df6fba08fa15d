/*
 * Checks the home header in two ways. The first test launches the launcher activity against a
 * local MockWebServer that answers the index call. The second drives GrowthSystemTextLabelView
 * directly. The first test reads back every visible, non-empty text in the header, depth first,
 * through texts(). It then calls refresh with a Data holding only one quick link, to see the
 * growth block and header panel hidden and the top padding of the quick-link group change. The
 * second test sets stage labels twice on one view, with levels() building the GrowthLevel lists
 * from names.
 */
package com.didi.sdk.business.core.home.component.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.business.api.LocationInfo;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.growth_system.GrowthSystemTextLabelView;
import com.didi.sdk.business.core.home.component.widgets.header.HomeHeaderView;
import com.didi.sdk.business.core.home.model.HomeDIndexResponse;
import com.didi.sdk.business.core.home.model.HomeDIndexResponse.Data.GrowthCenter.GrowthLevelInfo.GrowthLevelProgress.GrowthLevel;
import com.didi.sdk.foundation.net.NetClient;
import com.peltelin.driver.app.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The home header on the launcher page, fed by dIndex, and its growth-level labels. */
@RunWith(RobolectricTestRunner.class)
public class HomeHeaderViewTest {
    /**
     * Canned index body holding two data-panel items, a growth block with three levels and
     * current_level 1, and one quick link; the expected text list in the first test follows this
     * content in order.
     */
    private static final String INDEX = "{\"errno\":0,\"data\":{"
            + "\"data_panel\":[{\"title\":\"Income\",\"value\":\"128\"},{\"title\":\"Orders\",\"value\":\"9\"}],"
            + "\"growth_center\":{\"title\":\"Growth\",\"level_info\":{\"level_progress\":{\"current_level\":1,"
            + "\"levels\":[{\"level_name\":\"Bronze\"},{\"level_name\":\"Silver\"},{\"level_name\":\"Gold\"}]}}},"
            + "\"quick_links\":[{\"name\":\"Wallet\",\"link\":\"https://m.driver.example/wallet\"}]}}";

    @Test
    public void homePageShowsTheHeaderFromTheServer() throws Exception {
        MockWebServer server = new MockWebServer();
        // The response is queued before the activity is built, because the activity issues the
        // index request during setup.
        server.enqueue(new MockResponse().setBody(INDEX));
        server.start();
        System.setProperty(NetClient.SERVER_PROPERTY, server.url("/").toString());
        LocationInfo.getInstance().setCityId("5");
        try {
            // setup() takes the activity through create, start, resume and visible, which triggers
            // the index request.
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            HttpUrl sent = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
            assertEquals("/gulfstream/driver/v2/dIndex", sent.encodedPath());
            assertEquals("5", sent.queryParameter("city_id"));
            HomeHeaderView header = activity.findViewById(com.peltelin.driver.R.id.home_header);
            View growth = header.findViewById(R.id.hh_home_growth_system);
            // The answer is applied asynchronously, so the loop idles the main looper every 10 ms
            // until the header shows any text, giving up after five seconds and letting the
            // assertion report what was rendered.
            long end = System.currentTimeMillis() + 5000;
            while (texts(header).isEmpty() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // Each panel item reads value, newline, title, as in "128\nIncome"; the growth title
            // and level names follow, then the quick links, in view-tree order.
            assertEquals(Arrays.asList("128\nIncome", "9\nOrders", "Growth", "Bronze", "Silver", "Gold", "Wallet"),
                    texts(header));
            ViewGroup jinGang = header.findViewById(R.id.hh_home_jin_gang_wei);
            // While the growth block is shown, the quick-link group has no top padding.
            assertEquals(0, jinGang.getPaddingTop());

            // This Data has no data panel and no growth centre, only one quick link named Help.
            HomeDIndexResponse.Data noGrowth = new HomeDIndexResponse.Data();
            noGrowth.quickLinks = new ArrayList<>();
            noGrowth.quickLinks.add(new HomeDIndexResponse.Data.QuickLink());
            noGrowth.quickLinks.get(0).name = "Help";
            header.refresh(noGrowth);
            assertEquals(View.GONE, growth.getVisibility());
            assertEquals(View.GONE, header.findViewById(R.id.hh_home_header_panel).getVisibility());
            assertEquals(Arrays.asList("Help"), texts(header));
            // Once the growth block is gone, the quick-link group gains top padding.
            assertTrue(jinGang.getPaddingTop() > 0);
        } finally {
            // Runs even when an assertion fails, so the property and the server do not outlive
            // this test.
            System.clearProperty(NetClient.SERVER_PROPERTY);
            server.shutdown();
        }
    }

    @Test
    public void labelsUpToTheCurrentStageAreActive() {
        GrowthSystemTextLabelView view = new GrowthSystemTextLabelView(RuntimeEnvironment.getApplication());
        // The first call, whose current stage 5 lies beyond the four names, only sets up state
        // that the next call must replace; the child count of 4 below shows no labels are left
        // over.
        view.setStageLabels(levels("A", "B", "C", "D"), 5);
        view.setStageLabels(levels("Bronze", "Silver", "Gold", "A very long level name"), 1);
        assertEquals(4, view.getChildCount());
        int active = Color.parseColor("#683920");
        int inactive = Color.parseColor("#967665");
        // Current stage 1 makes indices 0 and 1 active and 2 and 3 inactive, so labels up to and
        // including the current index take the active colour.
        int[] expected = {active, active, inactive, inactive};
        for (int i = 0; i < 4; i++) {
            TextView label = (TextView) view.getChildAt(i);
            assertEquals(expected[i], label.getCurrentTextColor());
            // Every label, including the long fourth name, is single-line and ellipsized at the
            // end.
            assertEquals(TextUtils.TruncateAt.END, label.getEllipsize());
            assertEquals(1, label.getMaxLines());
        }
        assertEquals("Bronze", ((TextView) view.getChildAt(0)).getText().toString());
    }

    /**
     * Builds one GrowthLevel per name, in order, setting only levelName.
     */
    private static List<GrowthLevel> levels(String... names) {
        List<GrowthLevel> list = new ArrayList<>();
        for (String name : names) {
            GrowthLevel level = new GrowthLevel();
            level.levelName = name;
            list.add(level);
        }
        return list;
    }

    /**
     * Collects text depth first in child order; a view that is not VISIBLE is skipped together
     * with its whole subtree, and empty TextViews add nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
