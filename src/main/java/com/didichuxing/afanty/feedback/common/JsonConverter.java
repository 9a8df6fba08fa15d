/*
 * Turns nested Map and List data into org.json objects and serializes the result; toJson is the
 * public entry point. toJSONObject and toJSONArray call each other to descend into nested Maps and
 * Lists. They keep only String, Integer, Long, Float, Double, Map and List values; anything else,
 * including Boolean and null, is left out without error. toMap and toList walk JSONObject and
 * JSONArray back into HashMap and LinkedList with the same type filter.
 */
package com.didichuxing.afanty.feedback.common;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p/>
 * Json转换类
 */
public class JsonConverter {

    public static String toJson(Map<String, Object> map) {
        // null maps to "" while an empty map maps to "{}", so callers can tell the two apart.
        if(map == null) {
            return "";
        }
        if(map.size() == 0) {
            return "{}";
        }
        try {
            return toJSONObject(map).toString();
        } catch (Throwable e) {
            return "";
        }
    }

    private static JSONObject toJSONObject(Map<String, Object> map){

        JSONObject object = new JSONObject();

        // Each key has its own try, so a failing value is dropped alone. For example, Double.NaN
        // makes JSONObject.put throw, and only that key is skipped.
        for(String key : map.keySet()){
            try {
                Object value = map.get(key);
                // Values of types not listed in this chain fall through every branch and are
                // omitted from the object.
                if(value instanceof String){
                    object.put(key, value);
                }else if(value instanceof Integer){
                    object.put(key, value);
                }else if(value instanceof Long){
                    object.put(key, value);
                }else if(value instanceof Float){
                    object.put(key, value);
                }else if(value instanceof Double){
                    object.put(key, value);
                }else if(value instanceof Map){
                    // The cast is unchecked, so nested maps are assumed to have String keys. A
                    // ClassCastException inside the nested map is caught by this key's try and
                    // drops the whole nested entry.
                    object.put(key, toJSONObject((Map<String, Object>)value));
                }else if(value instanceof List){
                    object.put(key, toJSONArray((List<Object>)value));
                }
            }catch (Exception e){
            }
        }
        return object;
    }

    private static JSONArray toJSONArray(List<Object> list){

        JSONArray array = new JSONArray();

        // Unsupported items are skipped rather than stored as null, so positions shift: ["a",
        // true, 1] becomes ["a",1].
        for(Object item : list){
            if(item instanceof String){
                array.put(item);
            }else if(item instanceof Integer){
                array.put(item);
            }else if(item instanceof Long){
                array.put(item);
            }else if(item instanceof Float){
                array.put(item);
            }else if(item instanceof Double){
                array.put(item);
            }else if(item instanceof Map){
                array.put(toJSONObject((Map<String, Object>) item));
            }else if(item instanceof List){
                array.put(toJSONArray((List<Object>)item));
            }
        }
        return array;
    }

    private static Map<String, Object> toMap(JSONObject jsonObject){

        Map<String, Object> map = new HashMap<String, Object>();

        Iterator<String> it = jsonObject.keys();
        while(it.hasNext()){
            try {
                String key = it.next();
                Object value = jsonObject.get(key);
                if(value instanceof String){
                    map.put(key, value);
                }else if(value instanceof Integer){
                    map.put(key, value);
                }else if(value instanceof Long){
                    map.put(key, value);
                }else if(value instanceof Float){
                    map.put(key, value);
                }else if(value instanceof Double){
                    map.put(key, value);
                }else if(value instanceof JSONObject){
                    map.put(key, toMap((JSONObject)value));
                }else if(value instanceof JSONArray){
                    map.put(key, toList((JSONArray) value));
                }
            }catch (Exception e){
            }
        }
        return map;
    }

    private static List<Object> toList(JSONArray jsonArray){

        List<Object> list = new LinkedList<Object>();

        for(int i=0, size=jsonArray.length(); i<size; i++){
            try {
                Object item = jsonArray.get(i);
                if(item instanceof String){
                    list.add(item);
                }else if(item instanceof Integer){
                    list.add(item);
                }else if(item instanceof Long){
                    list.add(item);
                }else if(item instanceof Float){
                    list.add(item);
                }else if(item instanceof Double){
                    list.add(item);
                }else if(item instanceof JSONObject){
                    list.add(toMap((JSONObject) item));
                }else if(item instanceof JSONArray){
                    list.add(toList((JSONArray) item));
                }
            }catch (Exception e){
            }
        }
        return list;
    }
}
