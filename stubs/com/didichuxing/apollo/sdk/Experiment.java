// Stand-in for the Apollo SDK's experiment (maker's library): group name and typed params of a toggle
// (IExperiment).
// A param is turned into the type of the given default; a missing or unfit one gives the default.
package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

public class Experiment implements IExperiment {
    private final JSONObject raw;

    Experiment(JSONObject raw) {
        this.raw = raw;
    }

    @Override
    public String getGroupName() {
        return raw.optString("name", "");
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getParam(String key, T defaultValue) {
        JSONObject params = raw.optJSONObject("params");
        Object v = params == null || key == null ? null : params.opt(key);
        if (v == null || v == JSONObject.NULL) return defaultValue;
        if (defaultValue == null) return (T) v;
        try {
            Object out;
            String s = v.toString().trim();
            if (defaultValue instanceof String) out = v.toString();
            else if (defaultValue instanceof Integer) out = v instanceof Number ? ((Number) v).intValue() : (int) Double.parseDouble(s);
            else if (defaultValue instanceof Long) out = v instanceof Number ? ((Number) v).longValue() : (long) Double.parseDouble(s);
            else if (defaultValue instanceof Float) out = v instanceof Number ? ((Number) v).floatValue() : Float.parseFloat(s);
            else if (defaultValue instanceof Double) out = v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(s);
            else if (defaultValue instanceof Boolean) out = v instanceof Boolean ? v
                    : v instanceof Number ? ((Number) v).intValue() != 0 : "true".equalsIgnoreCase(s) || "1".equals(s);
            else out = defaultValue.getClass().isInstance(v) ? v : defaultValue;
            return (T) out;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The experiment as JSON ("name", "params"). */
    public JSONObject getRaw() {
        return raw;
    }
}
