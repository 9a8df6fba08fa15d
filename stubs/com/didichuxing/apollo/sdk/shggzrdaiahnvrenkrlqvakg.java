// Stand-in for the Apollo SDK's experiment interface under the scrambled names the code calls
// (aseywg = param, ooglygp = group name, kutyaorn = raw JSON); implemented by Experiment.
package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

public interface shggzrdaiahnvrenkrlqvakg {
    <T> T shggzrdaiahnvrenaseywg(String key, T defaultValue);

    String shggzrdaiahnvrenooglygp();

    JSONObject shggzrdaiahnvrenkutyaorn();
}
