package com.didi.unifylogin.base.net;

/** The login module's session, handed in by its host through ServiceHolder (a contract type). */
public interface Session {
}
