package com.didi.sdk.business.api;

/** Second name of {@link UserSession} (getPhone/getUid/getTicket). */
public final class UserInfoProvider {
    private UserInfoProvider() {
    }

    public static UserSession getInstance() {
        return UserSession.getInstance();
    }
}
