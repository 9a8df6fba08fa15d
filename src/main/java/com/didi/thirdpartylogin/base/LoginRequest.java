/*
 * Collects a channel type, an extra string and non-null parameters, then passes them to
 * LoginManager.notifyLoginSuccess, where extra becomes the token argument.
 */
package com.didi.thirdpartylogin.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest {

    private String type;
    private String extra;
    private Map<String, Object> params;

    public LoginRequest(String type) {
        this.type = type;
        this.params = new HashMap<>();
    }

    public LoginRequest(String type, String extra) {
        this.type = type;
        this.extra = extra;
        this.params = new HashMap<>();
    }

    /**
     * Skips empty keys and null values and returns this, so calls can be chained before
     * startLogin.
     */
    public LoginRequest put(String key, Object value) {
        if (params != null && !TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Reports success without a login of its own. The params map is handed over by reference, so a
     * put made after this call can change what the queued listener sees.
     */
    public void startLogin(LoginChannel channel) {
      LoginManager.notifyLoginSuccess(channel, type, extra, params);
    }

}
