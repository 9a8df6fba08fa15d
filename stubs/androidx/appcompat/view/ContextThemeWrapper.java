// Stand-in for androidx.appcompat.view.ContextThemeWrapper (appcompat AAR): a ContextWrapper with its own
// theme; like the real one it is not an android.view.ContextThemeWrapper.
package androidx.appcompat.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class ContextThemeWrapper extends ContextWrapper {
    private final int themeResource;
    private Resources.Theme theme;

    public ContextThemeWrapper(Context base, int themeResId) {
        super(base);
        themeResource = themeResId;
    }

    public int getThemeResId() {
        return themeResource;
    }

    @Override
    public Resources.Theme getTheme() {
        if (theme == null) {
            theme = getResources().newTheme();
            theme.setTo(getBaseContext().getTheme());
            if (themeResource != 0) theme.applyStyle(themeResource, true);
        }
        return theme;
    }
}
