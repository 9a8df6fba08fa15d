/*
 * The batch bundle query that Gson writes as JSON. The fields are package-private and set only
 * through setters, so Gson's field reflection decides the JSON keys. Fields never set are left
 * out, because Gson skips nulls by default.
 */
package com.draberio.bundle.manager.model;

import java.util.List;

/** Body of a batch bundle query (sent as JSON). */
public class BundleRequest {
    /**
     * One bundle the host already has: its name and version.
     */
    public static class Item {
        public String bundleName;
        public String bundleVersion;
        public Item(String bundleName, String bundleVersion) {
            this.bundleName = bundleName;
            this.bundleVersion = bundleVersion;
        }
    }

    /**
     * The field names become the JSON keys, so renaming one changes what the server receives.
     */
    String appId, appVersion, deviceId, channel, userId, platform, token;
    List<Item> bundles;

    public void setAppId(String v) { appId = v; }
    public void setAppVersion(String v) { appVersion = v; }
    public void setDeviceId(String v) { deviceId = v; }
    public void setChannel(String v) { channel = v; }
    public void setUserId(String v) { userId = v; }
    public void setPlatform(String v) { platform = v; }
    public void setToken(String v) { token = v; }
    public void setBundles(List<Item> v) { bundles = v; }
}
