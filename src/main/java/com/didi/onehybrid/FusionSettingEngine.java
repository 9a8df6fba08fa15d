/*
 * Holds the host's hooks as an EngineDelegate in a public field that the constructor sets and that
 * stays replaceable. The interface mirrors most of BusinessAgent's methods, but here
 * refreshAppLocale is abstract. It has no getUserPhone, shouldInterceptThirdUrl or getAppLocale.
 */
package com.didi.onehybrid;

import android.content.Context;

import com.didi.onehybrid.business.core.WebDelegate;
import com.didi.onehybrid.model.ThirdPageReminderData;

import java.util.List;
import java.util.Map;

/** Engine settings; mEngineDelegate is the older form of the host's business hooks. */
public class FusionSettingEngine {
    public EngineDelegate mEngineDelegate;

    public FusionSettingEngine(EngineDelegate delegate) {
        mEngineDelegate = delegate;
    }

    public interface EngineDelegate {
        boolean shouldIntercept(Context context, String url);
        void refreshAppLocale(Context context);
        String getBusinessUA();
        Map<String, String> getCommonHeaders();
        String addCommonQuery(String url);
        List<String> getWhiteHost();
        boolean isWhiteUrl();
        ThirdPageReminderData getThirdPageReminderData(Context context);
        WebDelegate.ThirdHostInterceptListener getHostInterceptListener();
    }
}
