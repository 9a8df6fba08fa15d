/*
 * Source-only annotation whose companion holds the string constants naming what triggered a
 * serving audio record start.
 */
package com.peltelin.driver.app.third.audiorecorder

/**
 * SOURCE retention drops the annotation after compilation, but the companion constants stay usable
 * as plain strings.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AudioRecordServingStartType {
    
    companion object {
        /**
         * 监听订单状态变化
         */
        const val TYPE_ORDER_STATUS_CHANGE = "type_order_status_change"

        /**
         * 倒计时结束
         */
        const val TYPE_COUNT_DOWN_FINISH = "type_count_down_finish"

        /**
         * 录音时长变化
         */
        const val TYPE_RECORD_DURATION_CHANGE = "type_record_duration_change"

        /**
         * 录音数据缓存初始化
         */
        const val TYPE_RECORD_CACHE_INIT = "type_record_cache_init"

        /**
         * 延长录音时长变化
         */
        const val TYPE_EXTEND_RECORD_DURATION_CHANGE = "type_extend_record_duration_change"

        /**
         * 录音开关变化
         */
        const val TYPE_RECORD_FLAG_CHANGE = "type_record_flag_change"
    }

}
