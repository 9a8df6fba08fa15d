/*
 * Keeps one static "feedback" directory under the app cache dir; getFeedbackDir returns null until
 * init has run with a non-null Context.
 */
package com.didichuxing.afanty.feedback.common;

import android.content.Context;

import java.io.File;

/**
 * 反馈使用的相关路径
 */
public class FeedbackDirs {

    private static File feedbackDir;

    public static void init(Context context) {
        // A null context leaves any earlier directory value unchanged.
        if(context == null) {
            return;
        }
        File cacheDir = context.getCacheDir();
        feedbackDir = new File(cacheDir, "feedback");
        ensureDirectory(feedbackDir);
    }

    public static File getFeedbackDir() {
        return feedbackDir;
    }



    public static void ensureDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

}
