// Stand-in for Glide (com.github.bumptech.glide, an Android AAR Maven can't use) behind the app's
// GlideWrapperProvider SPI: decodes local images (File, path, resource id) with BitmapFactory, applies
// the centre-crop / round-rect transformations in a Canvas and delivers the result to an ImageView or
// a TargetWrapper. Requests made while their scope is paused wait until it is resumed.
package com.didi.nav.driving.glidewrapper.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.didi.nav.driving.glidewrapper.GlideWrapperBuilder;
import com.didi.nav.driving.glidewrapper.RequestWrapperBuilder;
import com.didi.nav.driving.glidewrapper.spi.GlideWrapperProvider;
import com.didi.nav.driving.glidewrapper.target.TargetWrapper;
import com.didi.nav.driving.glidewrapper.transformation.BitmapTransformationWrapper;
import com.didi.nav.driving.glidewrapper.transformation.RoundRectTransformation;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Decodes local images on the calling thread. In this stub, unlike Glide, which loads in the
 * background and delivers on the main thread, a request runs synchronously inside submit. If its
 * context is paused, the request instead runs synchronously inside resumeRequests.
 */
@ServiceProvider(service = GlideWrapperProvider.class)
public class BitmapGlideWrapperProvider implements GlideWrapperProvider {
    private final Map<Context, List<Runnable>> paused = new WeakHashMap<>();
    /**
     * Decoded bitmaps stay here with no limit or eviction, keyed by model, size and transformation
     * types. Glide's memory cache, unlike this map, is bounded in size.
     */
    private final Map<String, Bitmap> preloaded = new HashMap<>();

    @Override
    public <R> void preload(RequestWrapperBuilder<R> builder) {
        submit(builder, () -> {
            try {
                load(builder);
            } catch (IOException ignored) {
            }
        });
    }

    @Override
    public <R> void into(RequestWrapperBuilder<R> builder, ImageView imageView) {
        submit(builder, () -> {
            try {
                imageView.setImageBitmap(load(builder));
            } catch (IOException ignored) {
            }
        });
    }

    @Override
    public <R> void into(RequestWrapperBuilder<R> builder, TargetWrapper<R> target) {
        submit(builder, () -> {
            try {
                Bitmap bitmap = load(builder);
                Object result = builder.getResourceClass() == Bitmap.class ? bitmap
                        : new BitmapDrawable(builder.getGlide().getContext().getResources(), bitmap);
                target.onResourceReady(builder.getResourceClass().cast(result));
            } catch (IOException e) {
                target.onLoadFailed(e);
            }
        });
    }

    @Override
    public synchronized void pauseRequests(GlideWrapperBuilder builder) {
        paused.putIfAbsent(builder.getContext(), new ArrayList<>());
    }

    @Override
    public void resumeRequests(GlideWrapperBuilder builder) {
        List<Runnable> waiting;
        synchronized (this) {
            waiting = paused.remove(builder.getContext());
        }
        if (waiting != null) {
            for (Runnable r : waiting) r.run();
        }
    }

    private void submit(RequestWrapperBuilder<?> builder, Runnable request) {
        synchronized (this) {
            List<Runnable> waiting = paused.get(builder.getGlide().getContext());
            if (waiting != null) {
                waiting.add(request);
                return;
            }
        }
        request.run();
    }

    private Bitmap load(RequestWrapperBuilder<?> builder) throws IOException {
        StringBuilder key = new StringBuilder().append(builder.getModel()).append('@')
                .append(builder.getWidth()).append('x').append(builder.getHeight());
        for (BitmapTransformationWrapper t : builder.getTransformations()) key.append('/').append(t.getType());
        synchronized (preloaded) {
            Bitmap cached = preloaded.get(key.toString());
            if (cached != null) return cached;
        }
        Bitmap bitmap = decode(builder.getGlide().getContext(), builder.getModel());
        if (bitmap == null) throw new IOException("cannot decode " + builder.getModel());
        for (BitmapTransformationWrapper t : builder.getTransformations()) {
            if (t.getType() == 0) {
                bitmap = centerCrop(bitmap, builder.getWidth(), builder.getHeight());
            } else if (t instanceof RoundRectTransformation) {
                bitmap = roundRect(bitmap, ((RoundRectTransformation) t).getRadius());
            }
        }
        synchronized (preloaded) {
            preloaded.put(key.toString(), bitmap);
        }
        return bitmap;
    }

    private static Bitmap decode(Context context, Object model) throws IOException {
        if (model instanceof Integer) return BitmapFactory.decodeResource(context.getResources(), (Integer) model);
        File file = model instanceof File ? (File) model : model instanceof String ? new File((String) model) : null;
        // Only resource ids, File objects and file paths decode here. A URL string, which Glide
        // would fetch, names no local file, so load throws its IOException.
        if (file == null || !file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static Bitmap centerCrop(Bitmap src, int width, int height) {
        if (width <= 0 || height <= 0) return src;
        float scale = Math.max((float) width / src.getWidth(), (float) height / src.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((width - src.getWidth() * scale) / 2f, (height - src.getHeight() * scale) / 2f);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static Bitmap roundRect(Bitmap src, int radius) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        return out;
    }
}
