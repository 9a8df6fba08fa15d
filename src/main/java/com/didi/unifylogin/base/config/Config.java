package com.didi.unifylogin.base.config;

/** The login module's configuration, handed in by its host through ServiceHolder (a contract type). */
public interface Config {
}
