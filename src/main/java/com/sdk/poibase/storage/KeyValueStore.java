package com.sdk.poibase.storage;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** A key-value store of JSON strings over SharedPreferences. */
public class KeyValueStore {
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public KeyValueStore(SharedPreferences prefs) { this.prefs = prefs; }

    /** The stored list, or null when the key is absent, empty or not a list of T. */
    public <T> List<T> getList(String key, Class<T> type) {
        String s = prefs.getString(key, "");
        if (s == null || s.isEmpty()) return null;
        try {
            return gson.fromJson(s, TypeToken.getParameterized(List.class, type).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public void putList(String key, List<?> list) { putString(key, gson.toJson(list)); }

    public void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }

    public String getString(String key) { return prefs.getString(key, ""); }
}
