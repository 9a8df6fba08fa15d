/*
 * Loads a generated 40x20 PNG, left half red and right half blue, through the GlideWrapperProvider
 * found by ServiceLoader. It then checks what reaches a TargetWrapper or an ImageView. Requests
 * are built on a GlideWrapperBuilder tied to the application and passed to provider.into, and
 * results are read on the very next line. Pausing the builder's requests holds delivery until
 * resume, and a missing file ends in onLoadFailed.
 */
package com.didi.nav.driving.glidewrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.didi.nav.driving.glidewrapper.spi.GlideWrapperProvider;
import com.didi.nav.driving.glidewrapper.target.TargetWrapper;
import com.didi.nav.driving.glidewrapper.transformation.CenterCropTransformation;
import com.didi.nav.driving.glidewrapper.transformation.RoundRectTransformation;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Bitmap, Canvas and PNG encoding produce real pixels, which the colour
 * and alpha assertions depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideWrapperProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The provider comes from the SPI registry rather than a constructor, so the test exercises
     * whichever implementation is registered.
     */
    private final GlideWrapperProvider provider = ServiceLoader.load(GlideWrapperProvider.class).get();
    private final GlideWrapperBuilder glide = new GlideWrapperBuilder(app);
    private File png;

    /**
     * Keeps the last resource or error so assertions can read them after into() returns; both stay
     * null if neither callback has run.
     */
    static class Got<R> extends TargetWrapper<R> {
        R resource;
        Exception error;
        public void onResourceReady(R r) { resource = r; }
        public void onLoadFailed(Exception e) { error = e; }
    }

    @Before
    public void setUp() throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setColor(Color.RED);
        // Red covers x 0 to 19 and blue x 20 to 39, so a centre crop to a square keeps x 10 to 29,
        // half red and half blue.
        c.drawRect(0, 0, 20, 20, p);
        p.setColor(Color.BLUE);
        c.drawRect(20, 0, 40, 20, p);
        png = new File(app.getCacheDir(), "half.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void localImageCroppedRoundedAndDelivered() {
        Got<Bitmap> got = new Got<>();
        // Centre crop first, then rounded corners with radius 8. Output pixel (5,10) comes from
        // source x 15 (red) and (15,10) from source x 25 (blue). The corner (0,0) falls outside
        // the rounded rectangle, so its alpha is 0.
        provider.into(glide.asBitmap().load(png).override(20, 20)
                .transform(new CenterCropTransformation(), new RoundRectTransformation(8)), got);
        Bitmap b = got.resource;
        assertEquals(20, b.getWidth());
        assertEquals(20, b.getHeight());
        assertEquals(Color.RED, b.getPixel(5, 10));
        assertEquals(Color.BLUE, b.getPixel(15, 10));
        assertEquals(0, Color.alpha(b.getPixel(0, 0)));

        ImageView view = new ImageView(app);
        // Loaded by path string with no override or transform, the drawable keeps the full 40 px
        // width.
        provider.into(glide.asDrawable().load(png.getPath()), view);
        assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void pausedScopeWaitsAndMissingFileFails() {
        Got<Bitmap> got = new Got<>();
        // While paused the target stays empty; resume delivers the untransformed bitmap, 40 px
        // wide.
        provider.pauseRequests(glide);
        provider.into(glide.asBitmap().load(png), got);
        assertNull(got.resource);
        provider.resumeRequests(glide);
        assertEquals(40, got.resource.getWidth());

        Got<Bitmap> missing = new Got<>();
        provider.into(glide.asBitmap().load(new File(app.getCacheDir(), "none.png")), missing);
        // A nonexistent file reports an error and leaves the resource null.
        assertTrue(missing.error != null && missing.resource == null);
    }
}
