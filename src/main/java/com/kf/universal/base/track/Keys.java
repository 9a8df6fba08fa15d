/*
 * Holds string constants in two nested groups: property names attached to tracked events, and a
 * set of identifier strings sharing common prefixes.
 */
package com.kf.universal.base.track;

public class Keys {
    /**
     * Keys for an event's property map. Tracker fills businessId, orderId, orderStatus, carLevel
     * and source by itself whenever pay params exist, so a caller's values under those five keys
     * are replaced.
     */
    public static class PayKeys {
        public final static String payType = "pay_type";
        public final static String orderId = "order_id";
        public final static String skuId = "sku_id";
        public final static String skuType = "sku_type";
        public final static String businessId = "business_id";
        public final static String orderStatus = "order_status";
        public final static String title = "title";
        public final static String status = "status";
        /**
         * Unlike the other keys this literal has no underscore, so it must not be normalised.
         * Changing any literal here changes the property name that gets recorded.
         */
        public final static String carLevel = "carlevel";
        public final static String source = "source";
        public final static String defaultCheckbox = "default_checkbox";
        public static final String detailId = "detail_id";
        public static final String payChannel = "pay_channel";
        public static final String feeTipType = "fee_tip_type";
        public static final String scene = "scene";
        public static final String type = "type";
        public static final String isFullScreen = "is_full_screen";
        public static final String payModel = "pay_model";
        public static final String realnameStatus = "realname_status";
        public static final String realnameName = "realname_name";
        public static final String authorizationStatus = "authorization_status";
        public static final String contractName = "contract_name";
        public static final String cashShowStatus = "cash_show_status";
        public static final String billStatus = "bill_status";
    }

    /**
     * Each value is an identifier that any code looking it up must match exactly, character for
     * character, including its mixed case such as prePay and payWay. Most names come in pairs
     * sharing a prefix, one ending in _sw and one in _ck.
     */
    public static class SwitchKeys {
        public final static String payEconomicCardSwitch = "kf_pay_economic_card_sw";
        public final static String payEconomicCardButtonCheck = "kf_pay_economic_card_button_ck";

        public final static String payPageBillRefundCheck = "kf_pay_page_bill_refund_ck";

        public static final String bubblePrePaySwitch = "kf_bubble_prePay_sw";
        public static final String bubblePrePayItemCheck = "kf_bubble_prePay_item_ck";
        public static final String bubblePrePayAgreeCheck = "kf_bubble_prePay_agree_ck";
        public static final String bubblePrePayOkCheck = "kf_bubble_prePay_ok_ck";

        public static final String bubblePayWaySwitch = "kf_bubble_payWay_sw";
        public static final String bubblePayWayItemCheck = "kf_bubble_payWay_item_ck";
        public static final String bubblePayWayOkCheck = "kf_bubble_payWay_ok_ck";

        public final static String payPayItCheck = "kf_pay_payIt_ck";
        public final static String payPayItSuccessSwitch = "kf_pay_payIt_success_sw";
        public static final String payFeewarningSwitch = "kf_pay_feewarning_sw";
        public static final String payFeewarningCheck = "kf_pay_feewarning_ck";
        public static final String payBillSwitch = "kf_pay_bill_sw";
        public static final String payGoodsTagSwitch = "kf_pay_goods_tag_sw";
        public static final String payGoodsIconCheck = "kf_pay_goods_icon_ck";

        public static final String endPriceExplainCheck = "kf_end_price_explain_ck";
        public static final String endPriceExplainSwitch = "kf_end_price_explain_sw";
        public final static String payPayWayCheck = "kf_pay_payWay_ck";
        /**
         * This one carries neither the _sw nor the _ck suffix that its neighbours use, so code
         * that matches on suffix would not treat it like them.
         */
        public final static String payDefaultChannel = "kf_pay_default_channel";

        /**
         * This block starts with fin_ rather than the kf_ prefix used by the rest of the group, so
         * a prefix-based filter on kf_ would miss these four.
         */
        public static final String finPayXzyfCashierSwitch = "fin_pay_xzyf_cashier_sw";
        public static final String finPayXzyfCashierPolicySelectboxCheck = "fin_pay_xzyf_cashier_policy_selectbox_ck";
        public static final String finPayXzyfCashierContractSwitch = "fin_pay_xzyf_cashier_contract_sw";
        public static final String finPayXzyfCashierContractCheck = "fin_pay_xzyf_cashier_contract_ck";

        public static final String payPageBillCheck = "kf_pay_page_bill_ck";

        public static final String endPriceQuestionsCheck = "kf_end_price_questions_ck";
        public static final String endPriceQuestionsSwitch = "kf_end_price_questions_sw";

        /**
         * Only a _sw entry exists for this prefix, with no matching _ck entry.
         */
        public static final String bubblePrePayMonthPaySwitch = "kf_bubble_prePay_monthPay_sw";
    }
}
