/*
 * The single-bundle query that Gson writes as JSON. Its field names are the JSON keys and are set
 * only through setters; unset fields are null and left out of the body by default.
 */
package com.draberio.bundle.manager.model;

/** Body of a single bundle query (sent as JSON). */
public class SingleBundleRequest {
    String bundleName, bundleVersion, appId, appVersion, deviceId, channel, userId, platform, token;

    public void setBundleName(String v) { bundleName = v; }
    public void setBundleVersion(String v) { bundleVersion = v; }
    public void setAppId(String v) { appId = v; }
    public void setAppVersion(String v) { appVersion = v; }
    public void setDeviceId(String v) { deviceId = v; }
    public void setChannel(String v) { channel = v; }
    public void setUserId(String v) { userId = v; }
    public void setPlatform(String v) { platform = v; }
    public void setToken(String v) { token = v; }
}
