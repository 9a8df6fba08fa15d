/*
 * Shared string keys and integer codes for the recommend-passenger action: an action name, its
 * parameter keys, a scene id, type codes and polling defaults. The nested annotation classes are
 * source-retained IntDefs that limit annotated Int values to their listed constants. They are
 * checked only by lint, not at runtime. There is no logic here.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.model

import androidx.annotation.IntDef

object RecommendPsgAction {

    /**
     * action约定
     */
    const val ACTION_RECOMMEND_PSG_DATA_PROCESS = "action_recommend_psg_data_process"

    // action param约定
    const val PARAM_RECOMMEND_PSG_DATA = "param_recommend_psg_data"
    const val PARAM_RECOMMEND_PSG_OID = "param_recommend_psg_oid"
    const val PARAM_RECOMMEND_PSG_SHOW_AUTO = "param_recommend_psg_show_auto"
    const val PARAM_RECOMMEND_PSG_REQ_ID = "param_recommend_psg_req_id"

    const val DRIVER_RECOMMEND_PASSENGER_SCENE = "driver_recommend_passenger"


    /**
     * Both constants equal 1, so the raw value cannot tell them apart; use the named constant that
     * matches the field being checked.
     */
    const val TYPE_UNINTEREST: Int = 1 // 不感兴趣
    const val AUTO_SHOW: Int = 1 // 自动展示

    /**
     * 展示场景 约定
     */
    @IntDef(RecommendSceneType.SCENE_TYPE_BOUND, RecommendSceneType.SCENE_TYPE_HIT_FENCE, RecommendSceneType.SCENE_TYPE_NEED_SHOW)
    @Retention(AnnotationRetention.SOURCE)
    annotation class RecommendSceneType {
        /**
         * The constants live in a companion object so that the IntDef above can reference them as
         * RecommendSceneType.X.
         */
        companion object {
            const val SCENE_TYPE_BOUND: Int = 1
            const val SCENE_TYPE_HIT_FENCE: Int = 2
            const val SCENE_TYPE_NEED_SHOW: Int = 3
        }
    }

    // 卡片展示类型
    @IntDef(RecommendCardShowType.SHOW_TYPE_AUTO, RecommendCardShowType.SHOW_TYPE_MANUAL)
    @Retention(AnnotationRetention.SOURCE)
    annotation class RecommendCardShowType {
        companion object {
            const val SHOW_TYPE_AUTO: Int = 1 // 自动
            const val SHOW_TYPE_MANUAL: Int = 2 // 手动
        }
    }

    // 倒计时类型
    @IntDef(CountDownType.COUNTDOWN_NONE, CountDownType.COUNTDOWN_LEFT, CountDownType.COUNTDOWN_RIGHT)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CountDownType {
        companion object {
            /**
             * The values are not in declaration order (LEFT=1, NONE=2, RIGHT=3), so compare
             * against the named constants and never rely on numeric ordering.
             */
            const val COUNTDOWN_NONE: Int = 2 // 无倒计时
            const val COUNTDOWN_LEFT: Int = 1 // 左侧倒计时
            const val COUNTDOWN_RIGHT: Int = 3 // 右侧倒计时
        }
    }

    /**
     * 轮询行为配置
     */
    const val DEFAULT_RECOMMEND_PSG_WAIT_TIME = 30 // 默认请求轮询等待时间
    /**
     * Evaluates to 1000 at compile time, stored as a Long rather than an Int.
     */
    const val RECOMMEND_PSG_POLLING_INTERVAL = (1 * 1000).toLong() // 轮询间隔
    /**
     * This is an Int like the wait time, while the interval above is a Long, so arithmetic that
     * mixes them needs an explicit conversion.
     */
    const val DEFAULT_RECOMMEND_PSG_SPEED_LIMIT = 180 // 速度限制
}
