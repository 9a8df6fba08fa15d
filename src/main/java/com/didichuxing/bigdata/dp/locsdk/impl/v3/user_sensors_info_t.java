/*
 * Collects device switches and readings taken at one timestamp, then builds them into JSON by hand
 * in a full form or a brief form. There is no constructor or validation, and callers in the same
 * package assign the fields directly. Fields they leave unset come out as 0 or false. Both methods
 * write unquoted values: booleans as true or false and ints as decimal numbers.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import java.io.Serializable;

class user_sensors_info_t implements Serializable {
    long timestamp;// 用户信息获取的时间戳
    boolean wifi_open_not;// Wi-Fi开关状态
    boolean wifi_scan_available;// WiFi是否有扫描结果
    boolean gps_open_not;      // GPS是否打开
    int connect_type ;// 网络类型
    int air_press; // 大气压
    int light_value;          // 传感器亮度信息
    int gps_inter;          // GPS间隔
    int location_switch_level;        // 定位开关级别
    int background;           // App所处的环境
    int sim_state;         // 手机SIM卡的可用状态
    int location_permission;

    /**
     * Writes all twelve fields in declaration order.
     */
    String toJson(){
        StringBuilder sb = new StringBuilder();
        sb.append("{\"timestamp\":");
        sb.append(timestamp);
        sb.append(",\"wifi_open_not\":");
        sb.append(wifi_open_not);
        sb.append(",\"wifi_scan_available\":");
        sb.append(wifi_scan_available);
        sb.append(",\"gps_open_not\":");
        sb.append(gps_open_not);
        sb.append(",\"connect_type\":");
        sb.append(connect_type);
        sb.append(",\"air_press\":");
        sb.append(air_press);
        sb.append(",\"light_value\":");
        sb.append(light_value);
        sb.append(",\"gps_inter\":");
        sb.append(gps_inter);
        sb.append(",\"location_switch_level\":");
        sb.append(location_switch_level);
        sb.append(",\"background\":");
        sb.append(background);
        sb.append(",\"sim_state\":");
        sb.append(sim_state);
        sb.append(",\"location_permission\":");
        sb.append(location_permission);
        sb.append("}");
        return sb.toString();
    }
    /**
     * Drops air_press, light_value and gps_inter, and places location_switch_level after
     * sim_state. Its nine keys are therefore not a prefix of the full form. A new field has to be
     * added to each method separately.
     */
    String toBriefJson(){
        StringBuilder sb = new StringBuilder();
        sb.append("{\"timestamp\":");
        sb.append(timestamp);
        sb.append(",\"wifi_open_not\":");
        sb.append(wifi_open_not);
        sb.append(",\"wifi_scan_available\":");
        sb.append(wifi_scan_available);
        sb.append(",\"gps_open_not\":");
        sb.append(gps_open_not);
        sb.append(",\"connect_type\":");
        sb.append(connect_type);
        sb.append(",\"background\":");
        sb.append(background);
        sb.append(",\"sim_state\":");
        sb.append(sim_state);
        sb.append(",\"location_switch_level\":");
        sb.append(location_switch_level);
        sb.append(",\"location_permission\":");
        sb.append(location_permission);
        sb.append("}");
        return sb.toString();
    }
}
