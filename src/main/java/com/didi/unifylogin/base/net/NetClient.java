package com.didi.unifylogin.base.net;

/** The login module's network client, handed in by its host through ServiceHolder (a contract type). */
public interface NetClient {
}
