/*
 * Runs one pay through PayMethod, the transparent activity and the SDK's PayActivity, all built by
 * Robolectric in turn, and records which callback fired. Each step takes the intent the previous
 * activity started: the cashier starts the transparent activity, which starts PayActivity for a
 * result, and that result is fed back. UPPayAssistEx's paid flag decides the outcome and is reset
 * after each test.
 */
package com.kf.universal.pay.sdk.method.unionpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.kf.universal.pay.sdk.method.internal.PayCallBack;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.method.model.UnionPayParams;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UnionPayMethodTest {
    @After
    public void tearDown() {
        UPPayAssistEx.setPaidForTest(false);
    }

    /** Runs the whole flow: PayMethod → transparent activity → UnionPay control → callback. */
    private String pay(String tn) {
        Activity cashier = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder out = new StringBuilder();
        PayMethod method = PayMethod.create(cashier, 209);
        PrepayInfo info = new PrepayInfo();
        info.unionPayParams = new UnionPayParams();
        info.unionPayParams.orderInfo = tn;
        method.pay(info, new PayCallBack() {
            @Override
            public void onPaySuccess() {
                out.append("paid");
            }

            @Override
            public void onPayFail(int code, String msg) {
                // The code follows "fail", so a result reads as fail1.
                out.append("fail").append(code);
            }
        });
        Intent toTransparent = shadowOf(cashier).getNextStartedActivity();
        UnionPayTransparentActivity transparent =
                Robolectric.buildActivity(UnionPayTransparentActivity.class, toTransparent).setup().get();
        ShadowActivity.IntentForResult toSdk = shadowOf(transparent).getNextStartedActivityForResult();
        PayActivity sdk = Robolectric.buildActivity(PayActivity.class, toSdk.intent).setup().get();
        // PayActivity's own result code and intent are delivered back to the transparent activity
        // as its activity result.
        shadowOf(transparent).receiveResult(toSdk.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        // The transparent activity must finish once it has the result.
        assertEquals(true, transparent.isFinishing());
        return out.toString();
    }

    @Test
    public void sdkAnswersUnpaidUnlessTheTestSetsPaid() {
        // An unpaid order gives code 1; a null order number gives code 5.
        assertEquals("fail1", pay("tn-1"));
        assertEquals("fail5", pay(null));
        UPPayAssistEx.setPaidForTest(true);
        // With paid set, onPaySuccess fires instead.
        assertEquals("paid", pay("tn-2"));
    }
}
