/*
 * Collects one-shot startup and map-loading measurements into one shared map and sends them as a
 * single analytics event. Each record method writes its keys only while its guard key is still
 * absent, so the first call wins and later calls are dropped until clearTimestamps empties the
 * map. recordAnnotationUpdate ends a round by calling reportTimings, which fills missing time keys
 * with -1 and sends the whole map at most once per round, guarded by eventSent. Every public
 * instance method is synchronized on the one shared instance, so the map and flag are only read or
 * changed under that lock.
 */
package com.sdk.poibase;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;

/**
 * 地图性能数据统计工具类
 * 用于统计地图启动、加载等关键耗时
 */
public class MapPerformanceTracker {
    
    /**
     * Created lazily by getInstance, and the constructor is private, so all callers share this
     * object and its map.
     */
    private static MapPerformanceTracker instance;
    /**
     * Set once reportTimings has sent the event; only clearTimestamps resets it, so report calls
     * in between send nothing more.
     */
    private boolean eventSent = false;
    
    // 性能数据存储
    private Map<String, Object> timestamps = new HashMap<String, Object>();
    
    // 事件属性名称常量
    public static final String app_launch_type = "app_launch_type";
    /**
     * These names double as event attribute names, because reportTimings hands the whole map to
     * the event. Time keys hold epoch milliseconds, and coordinate keys hold the doubles passed
     * in.
     */
    public static final String app_launch_time = "app_launch_time";
    public static final String map_create_time = "map_create_time";
    public static final String map_initialize_time = "map_initialize_time";
    public static final String map_show_time = "map_show_time";
    public static final String map_vendor = "map_vendor";
    public static final String loc_first_show_lng = "loc_first_show_lng";
    public static final String loc_first_show_lat = "loc_first_show_lat";
    public static final String loc_first_show_time = "loc_first_show_time";
    public static final String pin_request_lng = "pin_request_lng";
    public static final String pin_request_lat = "pin_request_lat";
    public static final String pin_request_time = "pin_request_time";
    public static final String pin_response_lng = "pin_response_lng";
    public static final String pin_response_lat = "pin_response_lat";
    public static final String pin_response_state = "pin_response_state";
    public static final String pin_response_time = "pin_response_time";
    public static final String pin_result_lat1 = "pin_result_lat1";
    public static final String pin_result_lng1 = "pin_result_lng1";
    public static final String pin_result_lat2 = "pin_result_lat2";
    public static final String pin_result_lng2 = "pin_result_lng2";
    public static final String pin_result_lat3 = "pin_result_lat3";
    public static final String pin_result_lng3 = "pin_result_lng3";
    public static final String annotation_update_lng = "annotation_update_lng";
    public static final String annotation_update_lat = "annotation_update_lat";
    public static final String annotation_update_time = "annotation_update_time";
    public static final String productid = "productid";
    public static final String add_productid_time = "add_productid_time";
    public static final String loc_first_err_code = "loc_first_err_code";
    public static final String loc_first_err_time = "loc_first_err_time";
    public static final String locationpoi_response_code = "locationpoi_response_code";
    public static final String locationpoi_response_time = "locationpoi_response_time";
    /**
     * No record method sets this key; only recordTimestamp called with it can, otherwise
     * reportTimings stores -1.
     */
    public static final String internal_map_initialized_time = "internal_map_initialized_time";
    
    // 启动类型常量
    public static final String COLD = "cold";
    /**
     * Meant for recordAppLaunch, which stores whatever string it is given, so other values are
     * kept as well.
     */
    public static final String HOT = "hot";
    
    // 其他时间记录
    public static final String mainActivity_onStart_time = "mainactivity_onstart_time";
    /**
     * These keys are meant for recordTimestamp, which stores the current time under any key.
     * reportTimings gives them no default, so they reach the event only if they were recorded.
     */
    public static final String mainActivity_create_time = "mainactivity_create_time";
    public static final String mapFragment_create_time = "mapfragment_create_time";
    public static final String mapView_adjust_count = "mapview_adjust_count";
    public static final String mapView_adjust_end_time = "mapview_adjust_end_time";
    public static final String bubble_show_time = "bubble_show_time";
    public static final String bubble_eta_show_content = "bubble_eta_show_content";
    public static final String bubble_eta_show_time = "bubble_eta_show_time";
    
    private MapPerformanceTracker() {
    }
    
    /**
     * 获取单例实例
     */
    public static synchronized MapPerformanceTracker getInstance() {
        // Synchronized so that two threads calling first cannot build two instances, each with its
        // own map.
        if (instance == null) {
            instance = new MapPerformanceTracker();
        }
        return instance;
    }
    
    /**
     * 记录时间戳
     */
    public synchronized void recordTimestamp(String key) {
        // The time is read and logged on every call, even when the key already holds a value and
        // nothing is stored.
        long time = System.currentTimeMillis();
        PoiLogger.info("Track", "%s=%s", key, time);
        // 如果是第一次记录，则保存
        if (!timestamps.containsKey(key)) {
            // Keeps the earliest time. Example: calls at 1000 and 1500 leave 1000, and the second
            // call only logs.
            timestamps.put(key, time);
        }
    }
    
    /**
     * 仅检查数据存储是否存在，无其他操作
     */
    public synchronized void ensureInitialized() {
        if (timestamps == null) {
            return;
        }
    }
    
    /**
     * 记录应用启动类型
     * @param type "cold"或"hot"
     */
    public synchronized void recordAppLaunch(String type) {
        // Guarded on the type key alone, so the first call fixes both the type and its time, and a
        // later hot launch after a cold one is ignored.
        if (timestamps.get(app_launch_type) == null) {
            timestamps.put(app_launch_type, type);
            timestamps.put(app_launch_time, System.currentTimeMillis());
        }
    }
    
    /**
     * 记录地图创建时间
     */
    public synchronized void recordMapCreate() {
        // After reportTimings has run, the -1 it stored counts as present, so this records nothing
        // more until clearTimestamps.
        if (timestamps.get(map_create_time) == null) {
            timestamps.put(map_create_time, System.currentTimeMillis());
        }
    }
    
    /**
     * 记录地图初始化时间
     */
    public synchronized void recordMapInitialize() {
        if (timestamps.get(map_initialize_time) == null) {
            timestamps.put(map_initialize_time, System.currentTimeMillis());
        }
    }
    
    /**
     * 记录地图展示时间
     */
    public synchronized void recordMapShow() {
        if (timestamps.get(map_show_time) == null) {
            timestamps.put(map_show_time, System.currentTimeMillis());
        }
    }
    
    /**
     * 记录地图供应商
     * @param vendor 地图供应商
     */
    public synchronized void recordMapVendor(int vendor) {
        if (timestamps.get(map_vendor) == null) {
            // Boxed to an Integer in the map, while the recorded times are Long.
            timestamps.put(map_vendor, vendor);
        }
    }
    
    /**
     * 记录首次展示的定位位置
     */
    public synchronized void recordLocFirstShow(double lng, double lat) {
        // Only the longitude key guards the group, so longitude, latitude and time are written
        // together or not at all.
        if (timestamps.get(loc_first_show_lng) == null) {
            timestamps.put(loc_first_show_lng, lng);
            timestamps.put(loc_first_show_lat, lat);
            timestamps.put(loc_first_show_time, System.currentTimeMillis());
        }
    }
    
    /**
     * 记录pin请求信息
     */
    public synchronized void recordPinRequest(double lng, double lat, long timestamp) {
        // The time comes from the caller, not the clock, so it shares whatever time base the
        // caller uses.
        if (timestamps.get(pin_request_lng) == null) {
            timestamps.put(pin_request_lng, lng);
            timestamps.put(pin_request_lat, lat);
            timestamps.put(pin_request_time, timestamp);
        }
    }
    
    /**
     * 记录pin响应信息
     */
    public synchronized void recordPinResponse(double lng, double lat, int state, long timestamp) {
        // The first response wins, including its state; a later response with another state is
        // dropped.
        if (timestamps.get(pin_response_lng) == null) {
            timestamps.put(pin_response_lng, lng);
            timestamps.put(pin_response_lat, lat);
            timestamps.put(pin_response_state, state);
            timestamps.put(pin_response_time, timestamp);
        }
    }
    
    /**
     * 记录pin结果坐标
     */
    public synchronized void recordPinResult1(double lng, double lat) {
        // The three result slots are independent: filling slot 1 does not block slots 2 or 3, and
        // the caller picks the slot.
        if (timestamps.get(pin_result_lat1) == null) {
            timestamps.put(pin_result_lat1, lat);
            timestamps.put(pin_result_lng1, lng);
        }
    }
    
    public synchronized void recordPinResult2(double lng, double lat) {
        if (timestamps.get(pin_result_lat2) == null) {
            timestamps.put(pin_result_lat2, lat);
            timestamps.put(pin_result_lng2, lng);
        }
    }
    
    public synchronized void recordPinResult3(double lng, double lat) {
        if (timestamps.get(pin_result_lat3) == null) {
            timestamps.put(pin_result_lat3, lat);
            timestamps.put(pin_result_lng3, lng);
        }
    }
    
    /**
     * 记录annotation更新信息
     */
    public synchronized void recordAnnotationUpdate(double lng, double lat, long timestamp) {
        if (timestamps.get(annotation_update_lng) == null) {
            timestamps.put(annotation_update_lng, lng);
            timestamps.put(annotation_update_lat, lat);
            timestamps.put(annotation_update_time, timestamp);
        }
        // Reports on every call, not only the first; after the event is sent, eventSent makes
        // later calls only fill defaults.
        reportTimings();
    }
    
    /**
     * 记录productid设置
     */
    public synchronized void recordAddProductId(int productId) {
        // Only the first product id and its time are kept.
        if (timestamps.get(productid) == null) {
            timestamps.put(productid, productId);
            timestamps.put(add_productid_time, System.currentTimeMillis());
        }
    }
    
    /**
     * 记录首次定位错误信息
     */
    public synchronized void recordLocFirstError(int errCode) {
        // Only the first error code is kept, together with the time it arrived.
        if (timestamps.get(loc_first_err_code) == null) {
            timestamps.put(loc_first_err_code, errCode);
            timestamps.put(loc_first_err_time, System.currentTimeMillis());
        }
    }
    
    /**
     * 记录locationpoi响应
     */
    public synchronized void recordLocationPoiResponse(int errCode) {
        if (timestamps.get(locationpoi_response_code) == null) {
            timestamps.put(locationpoi_response_code, errCode);
            timestamps.put(locationpoi_response_time, System.currentTimeMillis());
        }
    }
    
    /**
     * 清理已记录的时间戳
     */
    public synchronized void clearTimestamps() {
        // Resetting both lets the next round of record calls be stored again and lets
        // reportTimings send one more event.
        timestamps.clear();
        this.eventSent = false;
    }
    
    /**
     * 上报地图关键元素展示时间
     */
    public synchronized void reportTimings() {
        // 确保所有必要字段都存在
        if (timestamps.get(map_create_time) == null) {
            // Missing time keys get -1 so the event always carries them, while coordinates and
            // codes stay absent. The default is an Integer, whereas real times are Long. For
            // record methods guarded on the same key, such as recordMapCreate, this -1 blocks
            // later records until clearTimestamps.
            timestamps.put(map_create_time, -1);
        }
        
        if (timestamps.get(map_initialize_time) == null) {
            timestamps.put(map_initialize_time, -1);
        }
        
        if (timestamps.get(loc_first_show_time) == null) {
            timestamps.put(loc_first_show_time, -1);
        }
        
        if (timestamps.get(map_show_time) == null) {
            timestamps.put(map_show_time, -1);
        }
        
        if (timestamps.get(pin_request_time) == null) {
            timestamps.put(pin_request_time, -1);
        }
        
        if (timestamps.get(pin_response_time) == null) {
            timestamps.put(pin_response_time, -1);
        }
        
        if (timestamps.get(annotation_update_time) == null) {
            timestamps.put(annotation_update_time, -1);
        }
        
        if(timestamps.get(add_productid_time) == null){
            timestamps.put(add_productid_time, -1);
        }
        
        if(timestamps.get(loc_first_err_time) == null){
            timestamps.put(loc_first_err_time, -1);
        }
        
        if(timestamps.get(internal_map_initialized_time) == null){
            timestamps.put(internal_map_initialized_time, -1);
        }
        
        // 上报事件
        if(!eventSent){
            // The event carries every map entry plus the network type. The flag is set only after
            // trackEvent returns, so if sending throws, a later call tries again.
            Event eventMapLoad = Omega.newEvent("map_element_show_time");
            eventMapLoad.putAllAttrs(timestamps);
            eventMapLoad.putNetType();
            Omega.trackEvent(eventMapLoad);
            this.eventSent = true;
        }
    }
}
