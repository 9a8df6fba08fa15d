package com.didi.sdk.business.api;

import android.content.Context;

import com.didi.sdk.foundation.tools.ContextHelper;
import com.didichuxing.security.safecollector.DeviceInfo;

/**
 * The signed-in driver: uid, phone and sign-in ticket as the login sets them. A change of login state
 * is handed to the listeners of {@link DriverInfoService}.
 */
public final class UserSession {
    private static final UserSession INSTANCE = new UserSession();
    private volatile String uid = "";
    private volatile String phone = "";
    private volatile String ticket = "";

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** Called by the login when it succeeds. */
    public void login(String uid, String phone, String ticket) {
        this.uid = uid == null ? "" : uid;
        this.phone = phone == null ? "" : phone;
        this.ticket = ticket == null ? "" : ticket;
        DeviceInfo.setUserId(this.uid);
        DriverInfoService.getInstance().dispatchLoginState(isLogin());
    }

    public void logout() {
        uid = "";
        phone = "";
        ticket = "";
        DeviceInfo.setUserId("");
        DriverInfoService.getInstance().dispatchLoginState(false);
    }

    public boolean isLogin() {
        return !uid.isEmpty() && !ticket.isEmpty();
    }

    public String getUserId() {
        return uid;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getTicket() {
        return ticket;
    }

    /** The activity in front, or null. */
    public Object getCurrentPage() {
        return AppStateHelper.getInstance().getCurrentActivity();
    }

    public Context getAppContext() {
        return ContextHelper.getContext();
    }
}
