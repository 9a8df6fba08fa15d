/*
 * Tests the static LoginManager registry and listener, LoginChannel result delivery, and
 * LoginRequest. TestChannel stands in for a provider: login only keeps the callback, and
 * onActivityResult reports success with the intent's "t" extra on RESULT_OK and failure otherwise.
 * Because the channels and listener are static, clear() empties both after every test.
 */
package com.didi.thirdpartylogin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    /**
     * Availability can be switched per instance, so the registry's filtering can be checked.
     */
    static class TestChannel extends LoginChannel {
        final String type;
        boolean available = true;

        TestChannel(String type) {
            super("app-" + type);
            this.type = type;
        }

        @Override
        public void login(Activity activity, AuthCallback callback) {
            // Only stores the callback and starts no activity, which is why the test can pass a
            // null Activity.
            this.callback = callback;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                notifySuccess(data.getStringExtra("t"), "extra");
            } else {
                notifyFailure(new IllegalStateException("refused"));
            }
        }

        @Override
        public boolean isAvailable() {
            return available;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getAppKey() {
            return "key";
        }
    }

    @After
    public void clear() {
        if (LoginManager.getChannels() != null) {
            LoginManager.getChannels().clear();
        }
        LoginManager.setListener(null);
    }

    @Test
    public void registryFindsOnlyAvailableChannels() {
        // Two channels share the type "wechat"; findChannel skips the unavailable one even though
        // it was added first, and an unregistered type gives null.
        TestChannel off = new TestChannel("wechat");
        off.available = false;
        TestChannel on = new TestChannel("wechat");
        LoginManager.addChannel(off);
        LoginManager.addChannel(on);
        assertSame(on, LoginManager.findChannel("wechat"));
        assertNull(LoginManager.findChannel("google"));
        // Drops the unavailable channel, leaving one.
        LoginManager.removeUnavailableChannels();
        assertEquals(1, LoginManager.getChannels().size());
        assertTrue(LoginManager.hasAvailableChannel());
    }

    @Test
    public void channelDeliversItsAuthResultOnce() {
        TestChannel channel = new TestChannel("google");
        List<String> results = new ArrayList<>();
        channel.login(null, new AuthCallback() {
            @Override
            public void onSuccess(String t, String extra) {
                results.add("ok " + t + " " + extra);
            }

            @Override
            public void onFailure(Exception e) {
                results.add("fail " + e.getMessage());
            }

            @Override
            public void onChannelReady(com.didi.thirdpartylogin.base.channel.AuthChannel channel) {
            }
        });
        // A success and then a cancel: the list must hold only the success, so the second report
        // is ignored.
        channel.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("t", "uid-1"));
        channel.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("ok uid-1 extra"), results);
    }

    @Test
    public void loginRequestTellsTheHostSuccessThenResult() throws Exception {
        List<String> calls = new ArrayList<>();
        // onLoginResult counts this down; waiting up to 5 s keeps the test valid if delivery
        // happens later or on another thread.
        CountDownLatch done = new CountDownLatch(1);
        LoginManager.setListener(new LoginListener() {
            @Override
            public void onLoginSuccess(LoginChannel channel, String tag, String token, Map<String, Object> extra) {
                calls.add("success " + tag + " " + token + " " + extra);
            }

            @Override
            public void onLoginResult(LoginChannel channel, String tag, Map<String, Object> extra) {
                calls.add("result " + tag);
                done.countDown();
            }

            @Override
            public void onLoginFailure(String thirdUid, LoginChannel channel) {
                calls.add("failure " + thirdUid);
            }
        });
        TestChannel channel = new TestChannel("google");
        // The empty key and the null value are dropped, so the extra map holds only city=1.
        new LoginRequest("google", "tok").put("city", 1).put("", 2).put("none", null).startLogin(channel);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // onLoginSuccess comes before onLoginResult, and both carry the request's tag; the success
        // also carries the token.
        assertEquals(List.of("success google tok {city=1}", "result google"), calls);

        LoginManager.notifyFailure("uid-9", channel);
        // An empty third-party uid is not passed on: only the uid-9 failure is recorded, for three
        // calls in all.
        LoginManager.notifyFailure("", channel);
        assertEquals("failure uid-9", calls.get(2));
        assertEquals(3, calls.size());
    }
}
