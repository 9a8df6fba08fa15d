// Stand-in for the UnionPay control's pay activity (UnionPay SDK): returns the control's answer for the
// trade number as the extra "pay_result" and finishes.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result",
                UPPayAssistEx.resultFor(getIntent().getStringExtra("tn"))));
        finish();
    }
}
