/*
 * Collects the string constants used for analytics: parameter keys attached to events, and event
 * names for card-binding failures, auto-pay actions, sign-channel page actions and wallet entries.
 */
package com.didi.payment.sign.tracking;

public class TrackingConstants {
    /**
     * Keys for event parameters. passengerId and cityId are filled in by
     * Tracker.trackEventWithParams on every event it sends, while the other keys are not used by
     * Tracker.
     */
    public static class ParamKeys {
        public static final String passengerId = "passenger_id";
        /**
         * Same string as the key read from CommonInfo's common params, so city_id keeps its name
         * between the two maps.
         */
        public static final String cityId = "city_id";
        public static final String payChannel = "pay_channel";
        public static final String channelId = "channel_id";
        public static final String autoPayStatus = "auto_pay_status";
        public static final String btText = "bt_txt";

    }

    /**
     * Event identifiers. Of the bind-error names, Tracker.trackError chooses only the WeChat and
     * Alipay ones and attaches the message under errMsg.
     */
    public static class EventNames {

        // 无密绑卡失败 支付宝
        public static final String passwordFreeAlipayBindError = "tong_p_x_password_free_alipay_bind_error";

        // 无密绑卡失败 qq 钱包
        public static final String passwordFreeQqBindError = "tong_p_x_password_free_qq_bind_error";

        // 无密绑卡失败 网银快捷
        public static final String passwordFreeNetbankBindError = "tong_p_x_password_free_netbank_bind_error";

        // 无密绑卡失败 微信
        public static final String passwordFreeWechatBindError = "tong_p_x_password_free_wechat_bind_error";

        // 绑卡失败
        public static final String payBindError = "tong_p_x_19pay__bind_error";

        // 自动续费： 点击通道
        public static final String autoPayPaywayItemClick = "kf_autopay_payway_item_ck";

        /**
         * Auto-pay popup event whose value ends in _sw, unlike the _ck click events around it.
         */
        public static final String autoPayPopupSwitch = "kf_autopay_popup_sw";

        // 自动续费弹窗点击关闭
        public static final String autoPayPopupCloseClick = "kf_autopay_popup_close_ck";

        // 自动续费点击返回按钮
        public static final String autoPayReturnClick = "kf_autopay_return_bt_ck";
        // 签约通道关闭弹窗 -- 点击取消
        public static final String paySetCloseCancelClick = "kf_payset_sign_channel_close_popup_cancel_ck";

        // 签约通道关闭弹窗 -- 点击确认
        public static final String paySetCloseConfirmClick = "kf_payset_sign_channel_close_popup_confirm_ck";

        // 签约通道页 ---- 点击通道
        public static final String paySetSignChannelClick = "kf_payset_sign_channel_ck";

        /**
         * Sign-channel page event ending in _sw, next to paySetSignChannelClick.
         */
        public static final String paySetSignChannelSwitch = "kf_payset_sign_channel_sw";

        // 签约通道页 ---- 点击关闭按钮
        public static final String paySetSignChannelCloseClick = "kf_payset_sign_channel_close_ck";

        // 我的钱包 ----- 出行卡点击
        public static final String walletTravelCardClick = "tone_p_x_wallet_payment_travelcard_ck";

        /**
         * Wallet travel-card event ending in _sw, next to walletTravelCardClick.
         */
        public static final String walletTravelCardSwitch = "tone_p_x_wallet_payment_travelcard_sw";

        // 我的钱包 ----- 特惠返利点击
        public static final String walletRebateClick = "tone_p_x_wallet_payment_tehuifanli_ck";

        /**
         * Wallet rebate event ending in _sw, next to walletRebateClick.
         */
        public static final String walletRebateSwitch = "tone_p_x_wallet_payment_tehuifanli_sw";

        // 我的钱包 ----- 支付引导点击
        public static final String walletPaymentGuideClick = "tone_p_x_wallet_payment_payment_guide_ck";

        // 我的钱包 ----- 支付保障点击
        public static final String walletPaymentInsuredClick = "tone_p_x_wallet_payment_payment_insured_ck";


    }


}
