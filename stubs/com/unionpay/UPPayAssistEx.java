// Stand-in for the UnionPay payment control SDK (UPPayAssistEx, a billing service; not on Maven Central).
// startPay opens the control's activity for a result; it answers "pay_result" = "cancel" (or "fail"
// without a trade number). Only a test's own call to setPaidForTest(true) makes it answer "success".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public final class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;
    private static volatile boolean paid;

    private UPPayAssistEx() {
    }

    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class)
                .putExtra("tn", orderInfo).putExtra("mode", mode), REQUEST_CODE);
        return 0;
    }

    /** Result of the control for the trade number (used by its activity). */
    public static String resultFor(String tn) {
        if (tn == null || tn.isEmpty()) return "fail";
        return paid ? "success" : "cancel";
    }
}
