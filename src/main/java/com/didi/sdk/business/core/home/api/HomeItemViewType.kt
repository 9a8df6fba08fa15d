/*
 * Defines home list entries as ItemData objects that pair an integer type with an untyped payload,
 * and a runtime-kept ItemViewType annotation that marks getType and holds the type constants.
 */
package com.didi.sdk.business.core.home.api

/**
 * ItemViewType 定义
 */
class HomeItemViewType {

    /**
     * 数据的类型和实体
     */
    interface ItemData{
        /**
         * Should return an ItemViewType constant; the annotation records this, but Kotlin itself
         * does not check the value.
         */
        @ItemViewType
        fun getType(): Int
        /**
         * The payload may be null, and callers must cast it based on getType.
         */
        fun getData(): Any?
    }

    /**
     * 首页列表项的类型取值
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ItemViewType {
        companion object {
            /**
             * 运营消息卡片
             */
            const val TYPE_MSG_CARD_NORMAL = 0

            /**
             * 运营顶部图片
             */
            const val TYPE_HEADER = 16

            const val TYPE_3 = 3
            const val TYPE_5 = 5
            const val TYPE_6 = 6
            const val TYPE_7 = 7
            const val TYPE_10 = 10
            const val TYPE_11 = 11
            const val TYPE_12 = 12
            const val TYPE_14 = 14
            const val TYPE_20 = 20
            const val TYPE_21 = 21
            const val TYPE_22 = 22
        }
    }
}
