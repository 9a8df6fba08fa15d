package com.didi.sdk.business.api.environment;

/** The signed-in user's session as the environment hands it out: uid, phone and sign-in token. */
public final class Session {
    private final String uid;
    private final String phone;
    private final String token;

    public Session(String uid, String phone, String token) {
        this.uid = uid;
        this.phone = phone;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }
}
