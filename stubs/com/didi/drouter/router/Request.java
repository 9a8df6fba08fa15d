// Stand-in for DRouter's Request: the routed URI, its query parameters and extras.
package com.didi.drouter.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class Request {
    private final Context context;
    private final Uri uri;
    private final Bundle extras = new Bundle();

    public Request(Context context, String uri) {
        this.context = context;
        this.uri = Uri.parse(uri);
    }

    public Context getContext() { return context; }
    public Uri getUri() { return uri; }
    public Bundle getExtras() { return extras; }

    /** An extra of that name, else the URI's query parameter. */
    public String getString(String key) {
        String v = extras.getString(key);
        return v != null ? v : uri.getQueryParameter(key);
    }
}
