// Stand-in for the Apollo remote-toggle SDK (com.didichuxing.apollo.sdk, maker's library, not served).
// Toggles come from a local settings source: a JSON file named by the system property "apollo.toggles"
// (read on first use), a JSON namespace handed to load(...) (e.g. by the app's own Apollo client after a
// fetch), or a test's setToggle(...). Format: {"<toggle>": {"allow": true|1, "name": "<group>",
// "params": {...}}}. An unknown toggle is off (or the given default) with an empty experiment.
package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.observer.CacheLoadedObserver;
import com.didichuxing.apollo.sdk.observer.ToggleStateObserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Apollo {
    private static JSONObject toggles;
    private static boolean loaded;
    private static final List<ToggleStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    private static final List<CacheLoadedObserver> cacheObservers = new CopyOnWriteArrayList<>();

    private Apollo() {
    }

    public static Toggle getToggle(String name) {
        return getToggle(name, false);
    }

    public static synchronized Toggle getToggle(String name, boolean defaultAllow) {
        JSONObject t = name == null ? null : settings().optJSONObject(name);
        if (t == null) return new Toggle(name, defaultAllow, new JSONObject());
        Object allow = t.opt("allow");
        boolean on = allow instanceof Boolean ? (Boolean) allow
                : allow instanceof Number ? ((Number) allow).intValue() != 0
                : allow == null ? defaultAllow : "true".equalsIgnoreCase(allow.toString()) || "1".equals(allow.toString());
        return new Toggle(name, on, t);
    }

    /** Replaces all toggles by the given namespace JSON and tells the observers. */
    public static void load(String namespaceJson) throws JSONException {
        load(new JSONObject(namespaceJson));
    }

    public static void load(JSONObject namespace) {
        synchronized (Apollo.class) {
            toggles = namespace;
            loaded = true;
        }
        fireChanged(true);
    }

    /** Sets one toggle (a test's call or a local override) and tells the observers. */
    public static void setToggle(String name, boolean allow, String group, Map<String, ?> params) {
        synchronized (Apollo.class) {
            try {
                JSONObject t = new JSONObject().put("allow", allow).put("name", group == null ? "" : group)
                        .put("params", params == null ? new JSONObject() : new JSONObject(params));
                settings().put(name, t);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        fireChanged(false);
    }

    /** Drops every toggle (back to the settings file on next use). */
    public static synchronized void reset() {
        toggles = null;
        loaded = false;
    }

    public static void addToggleStateChangeListener(ToggleStateObserver o) {
        stateObservers.add(o);
    }

    public static void addCacheLoadedListener(CacheLoadedObserver o) {
        cacheObservers.add(o);
        boolean now;
        synchronized (Apollo.class) {
            settings();
            now = loaded;
        }
        if (now) o.onCacheAlreadyLoaded();
    }

    private static void fireChanged(boolean cacheLoaded) {
        for (ToggleStateObserver o : new ArrayList<>(stateObservers)) o.onStateChanged();
        if (cacheLoaded) for (CacheLoadedObserver o : new ArrayList<>(cacheObservers)) o.onCacheAlreadyLoaded();
    }

    private static JSONObject settings() {
        if (toggles == null) {
            toggles = new JSONObject();
            String path = System.getProperty("apollo.toggles");
            if (path != null && new File(path).isFile()) {
                try {
                    toggles = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
                    loaded = true;
                } catch (Exception e) {
                    android.util.Log.w("Apollo", "bad settings file " + path, e);
                }
            }
        }
        return toggles;
    }
}
