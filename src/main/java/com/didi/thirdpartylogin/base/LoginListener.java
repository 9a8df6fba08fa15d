/*
 * Receives outcomes from LoginManager: onLoginSuccess, then onLoginResult on a background thread,
 * and onLoginFailure from notifyFailure.
 */
package com.didi.thirdpartylogin.base;

import java.util.Map;

/**
 * 登录监听器
 */

public interface LoginListener {

    void onLoginSuccess(LoginChannel channel, String tag, String token, Map<String,Object> extra);

    void onLoginResult(LoginChannel channel, String tag,Map<String,Object> extra);

    void onLoginFailure(String thirdUid, LoginChannel channel);

}
