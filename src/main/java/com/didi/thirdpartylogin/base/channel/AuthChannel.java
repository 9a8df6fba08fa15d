package com.didi.thirdpartylogin.base.channel;

import com.didi.thirdpartylogin.base.LoginChannel;

/**
 * A channel that needs an authorisation step of its own (not one-key login).
 */
public abstract class AuthChannel extends LoginChannel {

    public AuthChannel(String appId) {
        super(appId);
    }

    @Override
    public boolean isAuthRequired() {
        return true;
    }
}
