/*
 * Keeps login state in static fields that every caller shares: one list of LoginChannel objects,
 * an optional Logger, a OneKeyProvider and a single LoginListener. Callers add and remove
 * channels, look them up by type through findChannel, and filter them with isAvailable. Results
 * reach the listener through notifyLoginSuccess, which LoginRequest.startLogin calls and which
 * hands the work to one background thread. Channels log through the static log method here, so
 * their messages appear only after setLogger has been called.
 */
package com.didi.thirdpartylogin.base;

import android.text.TextUtils;

import com.didi.thirdpartylogin.base.onekey.OneKeyProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 登录管理器
 */

public class LoginManager {

    private static LoginListener listener;

    private static final Executor notifyExecutor = Executors.newSingleThreadExecutor();

    private static List<LoginChannel> channels;

    private static Logger logger;

    private static OneKeyProvider oneKeyProvider;

    /**
     * Drops the message when no logger is set or the text is null or empty, so channels can call
     * log before setLogger without harm.
     */
    public static void log(String msg) {
        if (logger != null && !TextUtils.isEmpty(msg))
            logger.log(msg);
    }

    public static void setListener(LoginListener listener) {
        LoginManager.listener = listener;
    }

    /**
     * @deprecated 该方法已经过时  绑定的逻辑都知道一个逻辑 不用这个方法
     */
    @Deprecated
    public static void bindChannel(LoginChannel channel, String t) {

    }

   /**
     * @deprecated 该方法已经过时，请去使用
     * {@link LoginRequest#startLogin(LoginChannel)}
	 * 通知失败 （外部使用）
     */
    @Deprecated
    public static void notifyFailure(String t, LoginChannel channel) {
        // Calls the listener on the caller's thread, unlike notifyLoginSuccess. A null listener or
        // channel, or an empty t, drops the failure silently.
        if (listener != null && channel != null && !TextUtils.isEmpty(t)) {
            listener.onLoginFailure(t, channel);
        }
    }
    
    /**
     * 通知成功 （外部使用）
     * @param channel 渠道标识
     * @param t 渠道类型
     * @param extra 需要回传的信息
     */
	public static void  notifyLoginSuccess(final LoginChannel channel, final String t, final String token, final Map<String, Object> extra) {
        final LoginListener listener = LoginManager.listener;
        // An empty t, a null channel or no listener means nothing is queued; token and extra may
        // be null and are passed through as given.
        if (listener != null && channel != null && !TextUtils.isEmpty(t)) {
            // One shared single-thread executor runs the listener off the calling thread, in call
            // order, onLoginSuccess always before onLoginResult, on the listener set at this call.
            notifyExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onLoginSuccess(channel, t, token, extra);
                    listener.onLoginResult(channel, t, extra);
                }
            });
        }
    }

    /**
     * 通过tag查找渠道
     * @param tag
     * @return
     */
    public static LoginChannel findChannel(String tag) {
        // Returns the first channel whose getType equals tag and that is available now. An
        // unavailable channel of the same type is skipped, and a later match is returned instead.
        // Example: for the list A(type x, unavailable), B(type x, available) and tag x, the result
        // is B.
        if (!TextUtils.isEmpty(tag) && channels != null) {
            for (LoginChannel channel : channels) {
                if (tag.equals(channel.getType())) {
                    if (channel.isAvailable()) {
                        return channel;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 增加日志打印
     *
     * @param logger
     */
    public static void setLogger(Logger logger) {
        // A null logger is ignored, so this method cannot clear a logger once one is set.
        if (logger != null) {
            LoginManager.logger = logger;
        }
    }

    /**
     * 获取所有的渠道（业务方动态取）
     * @return
     */
    public static List<LoginChannel> getChannels() {
        // Returns the live list, not a copy, so a caller's changes affect lookups. The list is
        // null until the first addChannel.
        return channels;
    }

    /**
     * 添加渠道（业务方做的时候做）
     * @param channel
     */
    public static void addChannel(LoginChannel channel) {
        if (channel == null) {
            log("addThirdPartyLogin is null ");
            return;
        }
        // The list is created on the first add. Duplicates are not checked, so adding the same
        // channel twice lists it twice.
        if (channels == null) {
            channels = new ArrayList<>();
        }
        log("addThirdPartyLogin :" + channel.getType());
        channels.add(channel);
    }

    /**
     * 移除渠道（业务方）
     */
    public static void removeChannel(LoginChannel channel) {
        if (channels == null)
            return;
        // Removes one occurrence by equals, so if a channel was added twice, one copy stays.
        channels.remove(channel);
    }

    /**
     * 移除不可用的渠道就移除
     */
    public static void removeUnavailableChannels() {
        // Builds a new list of the available channels and swaps it in instead of removing entries
        // during iteration. A list obtained earlier from getChannels keeps the old entries.
        if (channels != null && channels.size() > 0) {
            List<LoginChannel> newChannels = new ArrayList<>();
            for (LoginChannel _channel : getChannels()) {
                if (!_channel.isAvailable()) {
                    // 移除不用的渠道
                } else {
                    newChannels.add(_channel);
                }
            }
            channels = newChannels;
        }
    }

    /**
     * 判断所有的渠道是否可用
     * @return 只要有一个可用 就返回true
     */
    public static boolean hasAvailableChannel() {
        // A null list means no channel was ever added, so none can be available.
        if (channels == null) {
            return false;
        }
        for (LoginChannel channel : channels) {
            if (channel.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whatever setOneKeyProvider last stored, or null before the first call.
     */
    public static OneKeyProvider getOneKeyProvider() {
        return oneKeyProvider;
    }

    public static void setOneKeyProvider(OneKeyProvider oneKeyProvider) {
        LoginManager.oneKeyProvider = oneKeyProvider;
    }


}
