package com.didi.thirdpartylogin.base;

import com.didi.thirdpartylogin.base.channel.AuthChannel;

/**
 * 第三方登录的回调
 */
public interface AuthCallback {

    /**
     * 成功的回调
     * @param open
     * @param extra
     */
    void onSuccess(String open, String extra);

    /**
     * 失败
     *
     * @param e
     */
    void onFailure(Exception e);

    /**
     * 获取到channel 使用的地方
     * @param channel 第三方登录
     */
    void onChannelReady(final AuthChannel channel);

}
