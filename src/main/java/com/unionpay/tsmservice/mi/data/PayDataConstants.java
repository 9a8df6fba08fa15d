/*
 * Gathers the fixed names and values that other classes share: string keys for data entries, flag
 * strings, int codes for results, states and keyboard settings, version strings and a UTF-8
 * Charset. It has no behavior and no mutable state, and every field is public static final. Each
 * String and int field is set from a literal, so it is a compile-time constant that the compiler
 * copies into every class that reads it. A changed value takes effect there only after those
 * classes are recompiled.
 */
package com.unionpay.tsmservice.mi.data;

import java.nio.charset.Charset;

/**
 * Code reaches it only through the class name, as in PayDataConstants.resultCode0. Its one
 * constructor is private, so outside code can neither create an instance nor extend the class.
 */
public class PayDataConstants {

    private PayDataConstants() {
    }

    // API关键参数名。
    public static final String sessionKeyKey = "sessionKey";
    /**
     * Suffix values start with an underscore and go after another string: "pay" + keyboardSuffix
     * gives "pay_keyboard".
     */
    public static final String keyboardSuffix = "_keyboard";
    public static final String callbackKey = "callback";
    public static final String callbackFlagKey = "callbackFlag";
    public static final String progressCallbackFlagKey = "progressCallbackFlag";
    public static final String innerInterfaceFlagKey = "innerInterfaceFlag";
    public static final String infoKey = "info";
    public static final String signatureKey = "signature";
    public static final String packageNameKey = "packageName";
    public static final String jarVersionCodeKey = "jarVersionCode";
    public static final String titleKey = "title";
    public static final String widthKey = "width";
    public static final String heightKey = "height";
    public static final String titleHeightKey = "titleHeight";
    public static final String rowKey = "row";
    public static final String colKey = "col";

    /**
     * Outer and inner padding keys each cover left, top, right and bottom. Lookups match the
     * string value, not the constant name, so copy the value exactly when the same key is written
     * elsewhere.
     */
    public static final String outPaddingLeftKey = "outPaddingLeft";
    public static final String outPaddingTopKey = "outPaddingTop";
    public static final String outPaddingRightKey = "outPaddingRight";
    public static final String outPaddingBottomKey = "outPaddingBottom";
    public static final String innerPaddingLeftKey = "innerPaddingLeft";
    public static final String innerPaddingTopKey = "innerPaadingTop";
    public static final String innerPaddingRightKey = "innerPaddingRight";
    public static final String innerPaddingBottomKey = "innerPaddingBottom";
    public static final String confirmBtnOutPaddingRightKey = "confirmBtnOutPaddingRight";
    public static final String confirmBtnWidthKey = "confirmBtnWidth";
    public static final String confirmBtnHeightKey = "confirmBtnHeight";

    public static final String startXKey = "startX";
    public static final String startYKey = "startY";
    public static final String isDefaultPositionKey = "isDefaultPosition";
    public static final String numSizeKey = "numSize";
    public static final String isAudioKey = "isAudio";
    public static final String isVibrateKey = "isVibrate";
    /**
     * The value spells OK in capitals, "enableOKBtn". String.equals is case-sensitive, so
     * "enableOkBtn" would name a different key.
     */
    public static final String enableOkBtnKey = "enableOKBtn";

    public static final String doneRightKey = "doneRight";
    public static final String secureWidthKey = "secureWidth";
    public static final String secureHeightKey = "secureHeight";
    public static final String titleDrawablePaddingKey = "titleDrawablePadding";
    public static final String titleColorKey = "titleColor";
    public static final String titleSizeKey = "titleSize";
    public static final String numberKeyColorKey = "numberKeyColor";
    public static final String titleFontKey = "titleFont";
    public static final String enableLightStatusBarKey = "enableLightStatusBar";
    public static final String enableDismissOnOutsideTouchKey = "enableDismissOnOutsideTouch";

    public static final String enableDismissOnConfirmClickKey = "enableDismissOnConfirmClick";
    /**
     * The keyboardBg, titleBg, doneBg, delBg and numBg prefixes each recur with a Bitmap, a Color
     * and a NinePatch ending, so each of those five parts has three distinct keys.
     */
    public static final String keyboardBgBitmapKey = "keyboardBgBitmap";
    public static final String titleBgBitmapKey = "titleBgBitmap";
    public static final String titleIconBitmapKey = "titleIconBitmap";
    public static final String titleDropBitmapKey = "titleDropBitmap";
    public static final String doneForeBitmapKey = "doneForeBitmap";
    public static final String doneBgBitmapKey = "doneBgBitmap";

    public static final String delForeBitmapKey = "delForeBitmap";
    public static final String delBgBitmapKey = "delBgBitmap";
    public static final String numBgBitmapKey = "numBgBitmap";
    public static final String numForeBitmapsKey = "numForeBitmaps";
    public static final String keyboardBgColorKey = "keyboardBgColor";
    public static final String titleBgColorKey = "titleBgColor";
    public static final String doneBgColorKey = "doneBgColor";

    public static final String delBgColorKey = "delBgColor";
    public static final String numBgColorKey = "numBgColor";
    public static final String keyboardBgNinePatchKey = "keyboardBgNinePatch";
    public static final String delBgNinePatchKey = "delBgNinePatch";
    public static final String doneBgNinePatchKey = "doneBgNinePatch";
    public static final String numBgNinePatchKey = "numBgNinePatch";
    public static final String titleBgNinePatchKey = "titleBgNinePatch";

    public static final String seIdKey = "seId";
    public static final String cardListStatusSuffix = "_cardListStatus";
    /**
     * Its value begins with cardListStatusSuffix's value, so
     * "x_cardListStatusNew".contains("_cardListStatus") is true. Test the longer suffix first, or
     * use endsWith, to tell the two apart.
     */
    public static final String cardListStatusNewSuffix = "_cardListStatusNew";
    public static final String encryptDataKey = "encryptData";
    public static final String appAidKey = "appAid";
    /**
     * As with enableOkBtnKey, the capitals in the value differ from the constant name
     * ("isQRCard"). payWithNfcStatusKey and userIdCardKey below do the same, and only the exact
     * value matches.
     */
    public static final String isQrCardKey = "isQRCard";
    public static final String appVersionKey = "appVersion";
    public static final String appNameKey = "appName";
    public static final String appIconKey = "appIcon";
    public static final String lastDigitsKey = "lastDigits";
    public static final String mpanStatusKey = "mpanStatus";
    public static final String mpanIdKey = "mpanId";
    public static final String issuerNameKey = "issuerName";
    public static final String mpanKey = "mpan";
    public static final String cardTypeKey = "cardType";
    public static final String opStatusKey = "opStatus";
    public static final String quotaKey = "quota";
    public static final String callCenterNumberKey = "callCenterNumber";
    public static final String emailKey = "email";
    public static final String websiteKey = "website";
    public static final String apkIconKey = "apkIcon";
    public static final String apkNameKey = "apkName";
    public static final String apkPackageNameKey = "apkPackageName";
    public static final String apkDownloadUrlKey = "apkDownloadUrl";
    public static final String apkSignKey = "apkSign";
    public static final String cardCapabilityKey = "cardCapability";
    public static final String tokenIdKey = "tokenId";
    public static final String tagKey = "tag";
    public static final String vendorPayNameKey = "vendorPayName";
    public static final String vendorPayAliasTypeKey = "vendorPayAliasType";
    public static final String vendorPayStatusKey = "vendorPayStatus";
    public static final String vendorPayStatusForBankAppKey = "vendorPayStatusForBankApp";
    public static final String cardNumberKey = "cardNumber";
    public static final String cardNumberFromVendorKey = "cardNumberFromVendor";
    public static final String accountStatusKey = "accountStatus";
    public static final String unsupportedDescKey = "unsupportedDesc";
    public static final String guideTypeKey = "guideType";
    public static final String nfcStatusKey = "nfcStatus";
    public static final String getCardInfoChannelsKey = "getCardInfoChannels";

    public static final int keyboardValue20 = 20;
    public static final String okKeyLabel = "OK";
    public static final String delKeyLabel = "Del";

    public static final String loginStatusKey = "loginStatus";
    public static final String passwordForPayStatusKey = "passwordForPayStatus";
    public static final String payWithNfcStatusKey = "payWithNFCStatus";
    public static final String orderNumberKey = "orderNumber";
    public static final String merchantNameKey = "merchantName";
    public static final String merchantIdKey = "merchantId";
    public static final String orderAmountKey = "orderAmount";
    public static final String discountAmountKey = "discountAmount";
    public static final String payAmountKey = "payAmount";
    public static final String signedDataKey = "signedData";
    public static final String signKeyIndexKey = "signKeyIndex";
    public static final String currencyCodeKey = "currencyCode";
    public static final String macKey = "mac";
    public static final String macKeyIndexKey = "macKeyIndex";
    public static final String iccDataKey = "iccData";
    public static final String verifyMethodKey = "verifyMethod";
    public static final String secretKeyKey = "secretKey";
    public static final String extraInfoKey = "extraInfo";
    public static final String supportCardAttrKey = "supportCardAttr";
    public static final String issuerIdKey = "issuerId";
    public static final String cardStatusKey = "cardStatus";
    public static final String dpanKey = "dpan";
    public static final String fpanKey = "fpan";
    public static final String deviceTypeKey = "deviceType";
    public static final String cardInfoKey = "cardInfo";
    public static final String isStartInForegroundKey = "isStartInForeground";
    /**
     * These are two-character flags. "01" and "00" are not equal to the one-character flagOnValue
     * "1" and flagOffValue "0", so a check must use the same flag set the data was written with.
     */
    public static final String yesFlag = "01";
    public static final String noFlag = "00";
    /**
     * Same literal as interfaceIdKey near the end of the class. Equal string literals are
     * interned, so both names give one String object and either works as the key.
     */
    public static final String interfaceIdAltKey = "interfaceId";
    public static final String transIdKey = "transId";
    public static final String transTypeKey = "transType";
    public static final String transDateKey = "transDate";
    public static final String amountKey = "amount";
    public static final String orderNoKey = "orderNo";
    public static final String messageIdKey = "messageId";
    public static final String messageDateKey = "messageDate";
    public static final String expirationDateKey = "expirationDate";
    public static final String messagePriorityKey = "messagePriority";
    public static final String windowSizeKey = "windowSize";
    public static final String contentKey = "content";
    public static final String tokenKey = "token";
    public static final String queryIdKey = "queryId";
    public static final String labelKey = "label";
    public static final String valueKey = "value";
    public static final String availableKey = "available";
    /**
     * rel_value and discount_value use underscores where the neighbouring keys use camelCase, and
     * they match only as written.
     */
    public static final String relValueKey = "rel_value";
    public static final String discountValueKey = "discount_value";
    public static final String promotionIdKey = "promotionId";
    public static final String paramsKey = "params";
    public static final String otpExpirationDateKey = "otpExpirationDate";
    public static final String userNameKey = "userName";
    /**
     * Same literal as merchantIdKey above, so both constants name the same key.
     */
    public static final String merchantIdAltKey = "merchantId";

    public static final String walletPhoneNoKey = "walletPhoneNo";
    public static final String simNumKey = "simNum";
    public static final String simNoKey = "simNo";
    public static final String simNo2Key = "simNo2";
    public static final String rootFlagKey = "rootFlag";
    public static final String sessionIdKey = "sessionId";
    public static final String sceneKey = "scene";
    public static final String userRealNameKey = "userRealName";
    public static final String userIdCardKey = "userIDCard";
    public static final String actionTypeKey = "actionType";
    /**
     * These ints reuse small values also held by the keyboardMode, stateValue, stateCode, typeCode
     * and resultCode constants. A 1 on its own does not say which group it belongs to.
     */
    public static final int actionTypeValue0 = 0;
    public static final int actionTypeValue1 = 1;
    public static final int actionTypeValue2 = 2;
    public static final String flagOffValue = "0";
    public static final String flagOnValue = "1";

    /**
     * Same strings as flagOnValue and flagOffValue, declared in the opposite order.
     * "1".equals(flagOnAltValue) and "1".equals(flagOnValue) are both true.
     */
    public static final String flagOnAltValue = "1";
    public static final String flagOffAltValue = "0";

    /**
     * The value ends in an underscore, so passwordKeyboardPrefix + "0" gives "passwordKeyBoard_0".
     * Keep the capital B in the value, because an exact match needs it.
     */
    public static final String passwordKeyboardPrefix = "passwordKeyBoard_";

    /**
     * keyboardCode1000 and keyboardCode1001 hold the same ints as resultCode1000 and
     * resultCode1001.
     */
    public static final int keyboardCode1000 = 1000;
    public static final int keyboardCode1001 = 1001;
    public static final int keyboardValue245 = 245;
    public static final int keyboardValue3 = 3;
    public static final int keyboardValue12 = 12;
    public static final int keyboardValue6 = 6;
    /**
     * Equal to keyboardValue3. A single switch may use only one of the two as a case label, since
     * duplicate case values fail to compile.
     */
    public static final int keyboardValue3Alt = 3;
    public static final int keyboardValue10 = 10;
    public static final int keyboardMode0 = 0;
    public static final int keyboardMode1 = 1;
    public static final int keyboardMode2 = 2;
    public static final int keyboardMode3 = 3;
    /**
     * Same literal as yesFlag, "01".
     */
    public static final String yesFlagAlt = "01";
    public static final int stateValue0 = 0;
    public static final int stateValue1 = 1;
    public static final int stateValue2 = 2;
    public static final String jarSuffix = ".jar";
    public static final String vendorName = "ExampleVendor";
    public static final int messageCode2000 = 2000;
    public static final int messageCode2001 = 2001;
    public static final int messageCode2002 = 2002;
    public static final int invalidCode = -1;
    public static final String startActivityKey = "startActivity";
    public static final int startActivityValue = 1;
    public static final String activityPathKey = "activityPath";
    public static final String activityPackageNameKey = "activityPackageName";
    public static final String startActivityFlagKey = "startActivityFlag";
    /**
     * Version strings use two digits per field, so String.compareTo orders them like numbers as
     * long as each field stays under 100: "01.00.19".compareTo("01.00.02") is positive. They are
     * listed in ascending order.
     */
    public static final String version010002 = "01.00.02";
    public static final String version010019 = "01.00.19";
    public static final String version010031 = "01.00.31";
    public static final String version010038 = "01.00.38";
    public static final String version010040 = "01.00.40";
    public static final int versionCodeValue = 47;
    /**
     * Value constants from here through disabledValue are compared by exact String.equals. A value
     * read from elsewhere must match every character, case included.
     */
    public static final String accountNormalValue = "accountNormal";
    public static final String accountAbnormalNeedGuideValue = "accountAbnormalNeedGuide";
    public static final String accountAbnormalOtherReasonValue = "accountAbnormalOtherReason";

    public static final String guideTypeNoneValue = "guideTypeNone";
    public static final String guideTypeUnionPayValue = "guideTypeUnionPay";
    public static final String guideTypeVendorPayValue = "guideTypeVendorPay";
    /**
     * nfcWithSE and nfcWithoutSE capitalize SE in full, while noNfc does not, so write each
     * exactly as given.
     */
    public static final String nfcWithSeValue = "nfcWithSE";
    public static final String nfcWithoutSeValue = "nfcWithoutSE";
    public static final String noNfcValue = "noNfc";

    public static final String loggedInValue = "loggedIn";
    public static final String notLoggedInValue = "notLoggedIn";
    public static final String setupCompleteValue = "setupComplete";
    public static final String setupInCompleteValue = "setupInComplete";
    public static final String enabledValue = "enabled";
    public static final String disabledValue = "disabled";

    public static final int typeCode1 = 1;
    public static final int typeCode2 = 2;

    public static final int stateCode0 = 0;
    public static final int stateCode1 = 1;
    public static final int stateCode2 = 2;
    public static final int stateCode3 = 3;
    public static final int stateCode4 = 4;
    /**
     * Card-type values are upper case, unlike the camelCase values above.
     * "credit".equals(creditCardType) is false, while equalsIgnoreCase would be true.
     */
    public static final String creditCardType = "CREDIT";
    public static final String debitCardType = "DEBIT";
    /**
     * It contains only '0' characters, so zeroFillValue.substring(0, 4) gives "0000", and any
     * length up to its own works the same way.
     */
    public static final String zeroFillValue = "0000000000000000000000";

    /**
     * A fixed Android application package name held as a plain string. It equals another package
     * name only on an exact, case-sensitive match.
     */
    public static final String tsmClientPackageName = "com.miui.tsmclient";
    /**
     * rsaEncryptSeIdKey and sm2EncryptSeIdKey differ only in their leading algorithm name, so each
     * names its own key.
     */
    public static final String rsaEncryptSeIdKey = "rsaEncryptSeId";
    public static final String sm2EncryptSeIdKey = "sm2EncryptSeId";

    /**
     * Result codes do not form one contiguous range: they run from -8 to 19, then 111, then 1000
     * to 1004. A test such as code >= -8 && code <= 19 misses 111 and the 1000s.
     */
    public static final int resultCode0 = 0;
    /**
     * Equal to resultCode0. As with keyboardValue3Alt, a single switch can use only one of them as
     * a case label.
     */
    public static final int resultCode0Alt = 0;
    public static final int resultCode1 = 1;
    public static final int resultCode2 = 2;
    public static final int resultCode3 = 3;
    public static final int resultCode4 = 4;
    public static final int resultCode5 = 5;
    public static final int resultCode6 = 6;
    public static final int resultCode7 = 7;
    public static final int resultCode8 = 8;
    public static final int resultCode9 = 9;
    public static final int resultCode10 = 10;
    public static final int resultCode11 = 11;
    public static final int resultCode12 = 12;
    public static final int resultCode13 = 13;
    public static final int resultCode14 = 14;
    public static final int resultCode15 = 15;
    public static final int resultCode16 = 16;
    public static final int resultCode17 = 17;
    public static final int resultCode18 = 18;
    public static final int resultCode19 = 19;
    public static final int resultCode111 = 111;
    /**
     * resultCodeMinus1, resultCodeMinus1Alt and invalidCode are all -1, so a match on -1 cannot
     * tell them apart.
     */
    public static final int resultCodeMinus1 = -1;
    public static final int resultCodeMinus1Alt = -1;
    public static final int resultCodeMinus2 = -2;
    public static final int resultCodeMinus3 = -3;
    public static final int resultCodeMinus4 = -4;
    public static final int resultCodeMinus5 = -5;
    public static final int resultCodeMinus6 = -6;
    public static final int resultCodeMinus7 = -7;
    public static final int resultCodeMinus8 = -8;
    public static final int resultCode1000 = 1000;
    /**
     * resultCode1000, resultCode1000Alt and keyboardCode1000 all hold 1000.
     */
    public static final int resultCode1000Alt = 1000;
    public static final int resultCode1001 = 1001;
    public static final int resultCode1002 = 1002;
    public static final int resultCode1003 = 1003;
    public static final int resultCode1004 = 1004;
    public static final String hostHashKey = "hostHash";
    public static final String verifyStatusKey = "verifyStatus";
    public static final String hostPackageNameKey = "hostPackageName";
    public static final String errorCodeKey = "errorCode";
    public static final String errorDescKey = "errorDesc";
    public static final String phoneNumberKey = "phoneNumber";
    public static final String srcPackageNameKey = "srcPackageName";
    public static final String resultKey = "result";
    public static final String verifyMsgKey = "verifyMsg";
    /**
     * resultKeyAlt and phoneNumberAltKey repeat the literals of resultKey and phoneNumberKey
     * above, so each pair names the same key.
     */
    public static final String resultKeyAlt = "result";
    public static final String phoneNumberAltKey = "phoneNumber";
    public static final String interfaceIdKey = "interfaceId";

    /**
     * Unlike the fields above, this one is set when the class is initialized rather than inlined
     * by the compiler. Charset.forName matches names case-insensitively, and every Java platform
     * must support UTF-8, so looking up "utf-8" does not throw. The result is the same charset as
     * StandardCharsets.UTF_8.
     */
    public static final Charset utf8Charset = Charset.forName("utf-8");
}
