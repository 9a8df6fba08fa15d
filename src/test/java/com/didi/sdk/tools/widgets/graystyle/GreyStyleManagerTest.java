package com.didi.sdk.tools.widgets.graystyle;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import com.didi.sdk.tools.widgets.graystyle.net.GreyStyleFlagRequest;
import com.didi.sdk.tools.widgets.graystyle.storage.GreyStyleFlagStorage;
import com.didi.sdk.tools.widgets.graystyle.strategy.normal.NormalGreyStyleStrategy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GreyStyleManagerTest {
    public static class PayActivity extends Activity { }
    public static class MapActivity extends Activity { }

    static class MemStorage implements GreyStyleFlagStorage {
        boolean enabled;
        public boolean isEnabled() { return enabled; }
        public void setEnabled(boolean e) { enabled = e; }
    }

    static boolean isGrey(Activity a) throws Exception {
        View decor = a.getWindow().getDecorView();
        Field f = View.class.getDeclaredField("mLayerPaint");
        f.setAccessible(true);
        Paint p = (Paint) f.get(decor);
        return decor.getLayerType() == View.LAYER_TYPE_HARDWARE && p != null
                && p.getColorFilter() instanceof ColorMatrixColorFilter;
    }

    @Test
    public void requestAnswerIsStoredAndLaterActivitiesAreGreyedExceptWhitePages() throws Exception {
        MemStorage storage = new MemStorage();
        List<String> whitePage = new ArrayList<>(List.of("PayActivity"));
        GreyStyleManager.init(RuntimeEnvironment.getApplication(),
                cb -> cb.onNeedApplyGreyStyle(), storage, whitePage);
        assertTrue(storage.isEnabled());

        Activity map = Robolectric.buildActivity(MapActivity.class).create().get();
        assertFalse("flag was off at init: nothing applied", isGrey(map));
        GreyStyleManager.hookActivity(map);
        assertTrue(isGrey(map));

        Activity pay = Robolectric.buildActivity(PayActivity.class).create().get();
        GreyStyleManager.hookActivity(pay);
        assertFalse(isGrey(pay));
    }

    @Test
    public void appliedStrategyGreysEveryNewActivity() throws Exception {
        NormalGreyStyleStrategy strategy = new NormalGreyStyleStrategy();
        strategy.setWhitePage(new ArrayList<>(List.of(PayActivity.class.getName())));
        strategy.apply(RuntimeEnvironment.getApplication());
        assertTrue(isGrey(Robolectric.buildActivity(MapActivity.class).create().get()));
        assertFalse(isGrey(Robolectric.buildActivity(PayActivity.class).create().get()));
    }

    @Test
    public void emptyWhitePageSendsNoRequest() {
        List<String> asked = new ArrayList<>();
        GreyStyleFlagRequest req = cb -> asked.add("asked");
        GreyStyleManager.init(RuntimeEnvironment.getApplication(), req, new MemStorage(), new ArrayList<>());
        assertTrue(asked.isEmpty());
    }
}
