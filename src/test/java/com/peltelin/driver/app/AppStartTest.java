/*
 * Starts the app the way a device would and checks the home page built from a mocked server
 * answer. startShowsHomePage installs a MockWebServer that answers paths containing /dIndex and
 * points NetClient.SERVER_PROPERTY at it. startAndShow resolves the launcher activity from the
 * package manager, builds it and waits for the home view. It then lays the window out at 480×800,
 * collects visible text and renders a PNG. The finally block clears the property and stops the
 * server even when an assertion fails.
 */
package com.peltelin.driver.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.didi.sdk.foundation.net.NetClient;
import com.peltelin.driver.R;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Boots the app as the manifest declares it (Application, then the launcher Activity), lets the main
 * looper run, prints the texts on the screen and writes target/app-start.png. The README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startShowsHomePage() throws Exception {
        // the app's server: the home page's dIndex answer, nothing else
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every other path gets 404.
                return request.getPath().contains("/dIndex") ? new MockResponse().setBody(HOME_INDEX)
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty(NetClient.SERVER_PROPERTY, server.url("/").toString());
        try {
            startAndShow();
        } finally {
            System.clearProperty(NetClient.SERVER_PROPERTY);
            server.shutdown();
        }
    }

    /**
     * One data panel entry with title and value, and two quick links; the screen is expected to
     * show the value and title together as "0 orders\nToday".
     */
    private static final String HOME_INDEX = "{\"errno\":0,\"data\":{\"data_panel\":[{\"title\":\"Today\","
            + "\"value\":\"0 orders\"}],\"quick_links\":[{\"name\":\"Wallet\"},{\"name\":\"Help\"}]}}";

    private void startAndShow() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The Application Robolectric created is the one the manifest declares.
        assertTrue(app instanceof DriverApplication);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first activity resolving MAIN with the launcher category in this package is the
        // start activity.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass =
                (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(launcherClass).setup().get();
        // Idles the main looper between 10 ms sleeps, for up to 500 rounds, until the
        // hh_home_jin_gang_wei view is visible; if it never is, the loop just ends and the text
        // assertions decide.
        for (int i = 0; i < 500 && activity.findViewById(R.id.hh_home_jin_gang_wei).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        View root = activity.getWindow().getDecorView();
        // Measured and laid out explicitly so views have sizes matching the 480×800 bitmap before
        // drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("screen: " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream doesn't create directories, so target must already exist in the working
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Checked after the screenshot is written, so the image exists even when these fail.
        assertEquals(HomeActivity.class, launcherClass);
        assertTrue(texts.contains("Driver home"));
        assertTrue(texts.contains("0 orders\nToday"));
    }

    /**
     * Depth-first walk that adds the non-empty text of each visible TextView; the early return
     * skips a hidden view's whole subtree.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
