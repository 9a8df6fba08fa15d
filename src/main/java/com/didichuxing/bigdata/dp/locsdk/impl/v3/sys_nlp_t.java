/*
 * Holds one location sample and builds it into a JSON object by hand, with its keys in the same
 * order as the fields. The fields are package-private and set directly by the caller, so any field
 * left unset goes out as zero.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DecimalFormatter;

import java.io.Serializable;

/**
 * 对应与上传数据sys_nlp字段，包含定位对应经纬度，时间，方向，速度等
 */
class sys_nlp_t implements Serializable{
    double lon;// 经度
    double lat;// 纬度
    double spd;// 速度
    double dir;// 方向
    long ts;// 时间
    double acy;// 经纬度精度
    long dt;// 经纬度延迟

    /**
     * Each double goes through DecimalFormatter with a second argument of 6. The two long fields,
     * ts and dt, are appended as plain integers.
     */
    String toJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"lon\":");
        sb.append(DecimalFormatter.format(lon, 6));
        sb.append(",\"lat\":");
        sb.append(DecimalFormatter.format(lat,6));
        sb.append(",\"spd\":");
        sb.append(DecimalFormatter.format(spd  , 6));
        sb.append(",\"dir\":");
        sb.append(DecimalFormatter.format(dir  , 6));
        sb.append(",\"ts\":");
        sb.append(ts);
        sb.append(",\"acy\":");
        sb.append(DecimalFormatter.format(acy  , 6));
        sb.append(",\"dt\":");
        sb.append(dt);
        sb.append("}");
        return sb.toString();
    }
}
