package com.sdk.address.fastframe;

import android.content.Context;

/** The frame of an address page: gives the page's context to the helpers it drives. */
public class AddressFastFrame {
    private final Context context;

    public AddressFastFrame(Context context) {
        this.context = context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
