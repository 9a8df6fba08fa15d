/*
 * Declares the callback contracts of the signing flow. One interface carries sign results, error
 * codes, step changes, auto-pay updates and completion back to a listener. The other abstracts the
 * hosting page so callers can update its status, title, button text and messages, open URLs and
 * close it.
 */
package com.didi.payment.sign.callback;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.sdk.sign.SignParams;
import com.didi.payment.sign.server.bean.AutoPayInfo;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;

public interface SignCallbacks {

    interface SignListener  {
        void onSignCode(int code);
        void onErrorCode(int errCode);
        void onSignInfoReceived(SignInfo signInfo, int signContext);
        void onStepChanged(int index);
        void onAutoPayUpdated(AutoPayInfo autoPayInfo, boolean fromUserAction);
        void onSignFinished(SignParams signParams);
    }

    interface PageView {
        Context getContext();
        void updateSignStatus(SignStatus result);
        void showToast(String msg);
        void showMessage(String msg, boolean isError);
        void openUrl(String url);
        FragmentActivity getActivity();
        void setTitle(String title);
        void finishPage();
        void setButtonText(String text);
    }
}
