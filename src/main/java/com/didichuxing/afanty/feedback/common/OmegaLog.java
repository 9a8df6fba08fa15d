/*
 * Sends info and error messages to android.util.Log under FeedbackConstants.LOG_TAG.
 */
package com.didichuxing.afanty.feedback.common;

import android.util.Log;

/**
 * 日志
 */
public class OmegaLog {

    public static void info(String msg) {
        Log.i(FeedbackConstants.LOG_TAG, msg);
    }

    public static void error(String msg) {
        Log.e(FeedbackConstants.LOG_TAG, msg);
    }
}
