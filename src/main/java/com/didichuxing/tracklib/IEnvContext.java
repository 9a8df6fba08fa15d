package com.didichuxing.tracklib;

import java.util.Map;

/** The environment's gateway settings. */
public interface IEnvContext {
    String getUrlKop();

    Map<String, String> getKopHeaders();
}
