/*
 * Stacks three full-width text lines and fills them from a BroadOrder in bindOrder(); the last
 * line joins distance and price.
 */
package com.didi.sdk.business.core.broadorder.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.core.broadorder.model.BroadOrder;

/** Body of the order card: start, destination, distance and price of the offered order. */
public class OrderCardInfoView extends LinearLayout {
    private final TextView start;
    private final TextView dest;
    private final TextView detail;

    public OrderCardInfoView(Context context) {
        this(context, null);
    }

    public OrderCardInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        start = addText(20);
        dest = addText(20);
        detail = addText(14);
    }

    private TextView addText(int sp) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void bindOrder(BroadOrder order) {
        start.setText(order.startName);
        dest.setText(order.destName);
        // A missing part becomes empty text, and the two-space separator comes only with a price;
        // e.g. "3km" with no price gives "3km", and no distance with price "20" gives "  20",
        // which trim() reduces to "20".
        String d = (order.distanceDesc != null ? order.distanceDesc : "")
                + (order.priceDesc != null ? "  " + order.priceDesc : "");
        detail.setText(d.trim());
    }
}
