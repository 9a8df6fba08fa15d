/*
 * Abstract base for one login channel: a subclass starts login, handles activity results and
 * reports back through notifySuccess or notifyFailure. The callback field holds the AuthCallback
 * for the current attempt. Each notify method logs, calls that callback once and then clears it,
 * so a second notify for the same attempt is only logged. Nothing here assigns callback, so a
 * subclass must store the one passed to login itself. The subclass also keeps state and token up
 * to date.
 */
package com.didi.thirdpartylogin.base;

import android.app.Activity;
import android.content.Intent;

/**
 * 第三方登录渠道
 */
public abstract class LoginChannel {

    /**
     * 获取第三方各自的登录状态
     * @return
     */
    public int getState() {
        return state;
    }

    /**
     * 设置具体的状态
     * @param state
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 当前回调 处理底层回调
     */
    protected AuthCallback callback = null;
    /**
     * 第三方登陆状态 请保证这个有自己去维护
     */
    protected int state;

    /**
     * appid
     */
    protected String appId = null;

    protected String token ;


    public LoginChannel(String appId) {
        this.appId = appId;
    }

    /**
     * 具体的登录渠道
     *
     * @param activity
     * @param callback
     */
    public abstract void login(Activity activity, AuthCallback callback);

    /**
     * 处理activity的回调 该方法只能给具体的渠道自己去处理 （这样只能给处理第三方登录的activity去调用这个方法）
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 判断当前渠道是否能用
     *
     * @return
     */
    public boolean isAvailable() {
        // Defaults to true. LoginManager.findChannel, hasAvailableChannel and
        // removeUnavailableChannels filter channels with it, so a subclass overrides it to hide a
        // channel.
        return true;
    }

    /**
     * 个渠道用的type
     *
     * @return
     */
    public abstract String getType();

    /**
     * 当前这个平台的appId
     *
     * @return
     */
    public abstract String getAppKey();

    /**
     * 授权 如果不采用onekey 的情况下
     */
    public boolean isAuthRequired() {
        return false;
    }

    protected void notifySuccess(String t, String extra) {
        log(getType() + "获取成功");
        if (callback != null) {
            callback.onSuccess(t, extra);
            callback = null;
        }
    }

    protected void notifyFailure(Exception e) {
        // Appends the exception text only when e is non-null; the callback still receives e as
        // given, null included.
        log(getType() + "获取失败" + (e == null ? "" : e.toString()));
        if (callback != null) {
            callback.onFailure(e);
            callback = null;
        }
    }

    /***
     * 增加log提示
     * @param msg
     */
    protected void log(String msg) {
        LoginManager.log(msg);
    }

}
