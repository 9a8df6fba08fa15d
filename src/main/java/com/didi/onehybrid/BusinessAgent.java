/*
 * Abstract base that the host extends to supply web-page hooks: the user phone, interception
 * decisions, the UA, headers, common query, allowed hosts and the third-page reminder, all left to
 * subclasses. It keeps the context given at construction. It also keeps a locale that starts as
 * the JVM default and changes only through refreshAppLocale.
 */
package com.didi.onehybrid;

import android.content.Context;

import com.didi.onehybrid.business.core.WebDelegate;
import com.didi.onehybrid.model.ThirdPageReminderData;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The host's business hooks for web pages: UA, headers, common query, URL allow-list, reminders. */
public abstract class BusinessAgent {
    protected final Context context;
    private Locale appLocale = Locale.getDefault();

    public BusinessAgent(Context context) {
        this.context = context;
    }

    public abstract String getUserPhone();
    public abstract boolean shouldInterceptThirdUrl(Context context, String url);
    public abstract boolean shouldIntercept(Context context, String url);
    public abstract String getBusinessUA();
    public abstract Map<String, String> getCommonHeaders();
    public abstract String addCommonQuery(String url);
    public abstract List<String> getWhiteHost();
    public abstract boolean isWhiteUrl();
    public abstract ThirdPageReminderData getThirdPageReminderData(Context context);
    public abstract WebDelegate.ThirdHostInterceptListener getHostInterceptListener();

    /** Takes the locale the context's configuration now has as the pages' locale. */
    public void refreshAppLocale(Context context) {
        // Configuration.getLocales needs API 24 or higher; get(0) takes the configuration's first,
        // highest-priority locale.
        appLocale = context.getResources().getConfiguration().getLocales().get(0);
    }

    public Locale getAppLocale() {
        return appLocale;
    }
}
