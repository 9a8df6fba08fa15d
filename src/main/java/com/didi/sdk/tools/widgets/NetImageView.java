package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.didi.sdk.foundation.net.NetClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An image given by URL, fetched through the app's network layer and decoded off the main thread. A plain grey
 * placeholder shows while it loads, and stays when the fetch or the decoding fails.
 */
public class NetImageView extends ImageView {
    static final int PLACEHOLDER = 0xFFD6D6D6;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String url;

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url) {
        this.url = url;
        setImageDrawable(url == null || url.isEmpty() ? null : new ColorDrawable(PLACEHOLDER));
        if (url == null || HttpUrl.parse(url) == null) {
            return;
        }
        NetClient.getInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    Bitmap bitmap = response.isSuccessful() && body != null
                            ? BitmapFactory.decodeStream(body.byteStream()) : null;
                    if (bitmap != null) {
                        // Only the URL the view still wants is shown; a later setImageUrl wins.
                        MAIN.post(() -> {
                            if (url.equals(NetImageView.this.url)) {
                                setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            }
        });
    }

    public void loadImageUrl(String url) {
        setImageUrl(url);
    }

    public void loadImage(String url) {
        setImageUrl(url);
    }
}
