/*
 * Shows a centered custom toast with an icon and message. One Toast and its inflated views live in
 * static fields, created on the first call and reused afterwards, so each call only refills the
 * text, hides the sub line, sets the icon and shows the same toast again.
 */
package com.sdk.address.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.address.R;

public class ToastUtil {
    /**
     * Created once by initToast and reused, so a new message replaces the text on the same view
     * rather than building another toast.
     */
    private static Toast toast;

    private static View contentView;
    private static TextView contentTextView;
    private static TextView subContentView;
    private static ImageView iconView;

    private static Toast secondaryToast;

    private static View backupView;
    private static TextView footerView;
    private static ImageView secondaryIconView;
    private static TextView titleView;

    /**
     * The layout is inflated with no parent, and the three child views are looked up before the
     * toast is built, because showCompleteToast writes to them directly.
     */
    private static void initToast(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.poi_one_addrss_report_common_toast, null);
        iconView = contentView.findViewById(R.id.imgViewIcon);
        contentTextView = contentView.findViewById(R.id.txtViewContent);
        subContentView = contentView.findViewById(R.id.subContent);

        toast = new Toast(context);
        toast.setView(contentView);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the icon as the view's background. A null type falls back to the info icon; the other
     * branches compare the enum's text with its name, which match for these three constants.
     */
    private static void setIcon(Context context, IconType iconType, ImageView imageView) {
        if (iconType == null) {
            imageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_info));
            return;
        }
        if (IconType.INFO.toString().equals(iconType.name())) {
            imageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_info));
        } else if (IconType.COMPLETE.toString().equals(iconType.name())) {
            imageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_complete));
        } else if (IconType.ERROR.toString().equals(iconType.name())) {
            imageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_error));
        }
    }

    public enum IconType {
        INFO,
        COMPLETE,
        ERROR
    }

    public static void showCompleteToast(Context context, String content) {
        // The static fields outlive any screen, so building them from the application context
        // keeps them from holding on to an Activity.
        context = context.getApplicationContext();
        // Only toast is checked; the view fields are filled in the same initToast call, so they
        // are set whenever toast is.
        if (toast == null) {
            initToast(context);
        }
        contentTextView.setText(content);
        // The sub line is hidden on every call, so nothing from an earlier toast reappears in it.
        subContentView.setVisibility(View.GONE);
        setIcon(context, IconType.COMPLETE, iconView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
