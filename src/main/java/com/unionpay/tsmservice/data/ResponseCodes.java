/*
 * Holds code strings and two static lookups that turn a raw return code, from the service or from
 * a third-party SDK, into a normalized error-code string. Neither method keeps state, and they do
 * not call each other. Each one checks for empty input first, then runs a chain of string
 * comparisons that returns a fixed code on a match, and otherwise falls back to a one-character
 * prefix on the input. The lookups read CODE_0000, CODE_10001, CODE_10004, CODE_0045 and some
 * SERVICE_ID constants.
 */
package com.unionpay.tsmservice.data;

import android.text.TextUtils;

public class ResponseCodes {
    /**
     * Each constant holds exactly the digits in its name. Constants with the same digits, such as
     * CODE_10000 and SERVICE_ID_10000, are therefore interchangeable in equals checks.
     */
    public final static String CODE_0 = "0";
    public final static String CODE_1 = "1";
    public final static String CODE_2 = "2";
    public final static String CODE_3 = "3";
    public final static String CODE_4 = "4";
    /**
     * Four-digit codes keep their leading zeros, so they must be compared as strings: "0045" and
     * "45" are different values to equals.
     */
    public final static String CODE_0000 = "0000";
    public final static String CODE_0001 = "0001";
    public final static String CODE_0002 = "0002";
    public final static String CODE_0003 = "0003";
    public final static String CODE_0004 = "0004";
    public final static String CODE_0005 = "0005";
    public final static String CODE_0006 = "0006";
    public final static String CODE_0007 = "0007";
    public final static String CODE_0008 = "0008";
    public final static String CODE_0009 = "0009";
    public final static String CODE_0010 = "0010";
    public final static String CODE_0011 = "0011";
    public final static String CODE_0012 = "0012";
    public final static String CODE_0013 = "0013";
    public final static String CODE_0014 = "0014";
    public final static String CODE_0015 = "0015";
    public final static String CODE_0016 = "0016";
    public final static String CODE_0017 = "0017";
    public final static String CODE_0018 = "0018";
    public final static String CODE_0019 = "0019";
    public final static String CODE_0020 = "0020";
    public final static String CODE_0021 = "0021";
    public final static String CODE_0022 = "0022";
    public final static String CODE_0023 = "0023";
    public final static String CODE_0024 = "0024";
    public final static String CODE_0025 = "0025";
    public final static String CODE_0026 = "0026";
    public final static String CODE_0027 = "0027";
    public final static String CODE_0028 = "0028";
    public final static String CODE_0029 = "0029";
    public final static String CODE_0030 = "0030";
    public final static String CODE_0031 = "0031";
    public final static String CODE_0032 = "0032";
    public final static String CODE_0033 = "0033";
    public final static String CODE_0034 = "0034";
    public final static String CODE_0035 = "0035";
    public final static String CODE_0036 = "0036";
    public final static String CODE_0040 = "0040";
    public final static String CODE_0041 = "0041";
    public final static String CODE_0042 = "0042";
    public final static String CODE_0043 = "0043";
    public final static String CODE_0044 = "0044";
    public final static String CODE_0045 = "0045";
    public final static String CODE_0046 = "0046";
    public final static String CODE_0047 = "0047";
    public final static String CODE_0048 = "0048";
    public final static String CODE_0049 = "0049";
    public final static String CODE_0050 = "0050";
    public final static String CODE_0051 = "0051";
    public final static String CODE_0052 = "0052";
    public final static String CODE_0053 = "0053";
    public final static String CODE_0054 = "0054";
    public final static String CODE_0055 = "0055";
    public final static String CODE_0056 = "0056";

    /**
     * Five-digit codes; CODE_10000 through CODE_10004 hold the same strings as SERVICE_ID_10000
     * through SERVICE_ID_10004, so an input of "10004" matches either name.
     */
    public final static String CODE_10000 = "10000";
    public final static String CODE_10001 = "10001";
    public final static String CODE_10002 = "10002";
    public final static String CODE_10003 = "10003";
    public final static String CODE_10004 = "10004";
    public final static String CODE_10053 = "10053";
    public final static String CODE_10054 = "10054";
    public final static String CODE_10055 = "10055";
    public final static String CODE_10056 = "10056";
    public final static String CODE_10057 = "10057";
    public final static String CODE_10058 = "10058";
    public final static String CODE_10059 = "10059";
    public final static String CODE_10060 = "10060";
    public final static String CODE_10061 = "10061";

    /**
     * CODE_1003 has four digits and is a different string from "10003"; it is not read by either
     * lookup below.
     */
    public final static String CODE_1003 = "1003";

    /**
     * Service ids are unsorted strings in the 10000 to 10052 range. normalizeCode compares some of
     * them against the incoming return code, so they double as return-code values there.
     */
    public final static String SERVICE_ID_10000 = "10000";
    public final static String SERVICE_ID_10027 = "10027";
    public final static String SERVICE_ID_10004 = "10004";
    public final static String SERVICE_ID_10043 = "10043";
    public final static String SERVICE_ID_10014 = "10014";
    public final static String SERVICE_ID_10016 = "10016";
    public final static String SERVICE_ID_10024 = "10024";
    public final static String SERVICE_ID_10034 = "10034";
    public final static String SERVICE_ID_10038 = "10038";
    public final static String SERVICE_ID_10010 = "10010";
    public final static String SERVICE_ID_10003 = "10003";
    public final static String SERVICE_ID_10044 = "10044";
    public final static String SERVICE_ID_10052 = "10052";
    public final static String SERVICE_ID_10015 = "10015";
    public final static String SERVICE_ID_10009 = "10009";
    public final static String SERVICE_ID_10005 = "10005";
    public final static String SERVICE_ID_10008 = "10008";
    public final static String SERVICE_ID_10017 = "10017";
    public final static String SERVICE_ID_10031 = "10031";
    public final static String SERVICE_ID_10037 = "10037";
    public final static String SERVICE_ID_10001 = "10001";
    public final static String SERVICE_ID_10033 = "10033";
    public final static String SERVICE_ID_10028 = "10028";
    public final static String SERVICE_ID_10030 = "10030";
    public final static String SERVICE_ID_10026 = "10026";
    public final static String SERVICE_ID_10020 = "10020";
    public final static String SERVICE_ID_10021 = "10021";
    public final static String SERVICE_ID_10047 = "10047";
    public final static String SERVICE_ID_10025 = "10025";
    public final static String SERVICE_ID_10023 = "10023";
    public final static String SERVICE_ID_10039 = "10039";
    public final static String SERVICE_ID_10019 = "10019";
    public final static String SERVICE_ID_10041 = "10041";
    public final static String SERVICE_ID_10040 = "10040";
    public final static String SERVICE_ID_10007 = "10007";
    public final static String SERVICE_ID_10036 = "10036";
    public final static String SERVICE_ID_10029 = "10029";
    public final static String SERVICE_ID_10022 = "10022";
    public final static String SERVICE_ID_10006 = "10006";
    public final static String SERVICE_ID_10002 = "10002";
    public final static String SERVICE_ID_10035 = "10035";
    public final static String SERVICE_ID_10049 = "10049";
    public final static String SERVICE_ID_10013 = "10013";
    public final static String SERVICE_ID_10032 = "10032";
    public final static String SERVICE_ID_10050 = "10050";
    public final static String SERVICE_ID_10011 = "10011";
    public final static String SERVICE_ID_10012 = "10012";
    public final static String SERVICE_ID_10048 = "10048";
    public final static String SERVICE_ID_10042 = "10042";
    public final static String SERVICE_ID_10018 = "10018";

    // 把服务返回码转换为错误码；空串表示成功，未知的码加前缀 "1"
    public static String normalizeCode(String errorCode) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both skip to the
        // "00000" at the end. A string of spaces is not empty and runs through the lookups, ending
        // as "1" followed by those spaces.
        if (!TextUtils.isEmpty(errorCode)) {
            // Every lookup is an exact, case-sensitive equals on a distinct value, so the order of
            // the checks does not change the result; the first match returns at once.
            if (CODE_0000.equals(errorCode)) {
                return "";
            }

            // Only the string value of a constant matters here: CODE_10001 and SERVICE_ID_10001
            // both hold "10001", so either name would match the same input.
            if (CODE_10001.equals(errorCode)) {
                return "00001";
            }

            if (SERVICE_ID_10017.equals(errorCode)) {
                return "00004";
            }

            if (SERVICE_ID_10019.equals(errorCode)) {
                return "00005";
            }

            if (SERVICE_ID_10022.equals(errorCode)) {
                return "00006";
            }

            if (SERVICE_ID_10023.equals(errorCode)) {
                return "00007";
            }

            if (SERVICE_ID_10018.equals(errorCode)) {
                return "00008";
            }

            if (SERVICE_ID_10024.equals(errorCode)) {
                return "00009";
            }

            if (SERVICE_ID_10021.equals(errorCode)) {
                return "00010";
            }

            if (SERVICE_ID_10020.equals(errorCode)) {
                return "00011";
            }

            if (SERVICE_ID_10028.equals(errorCode)) {
                return "00012";
            }

            // "10001", "10004", "10010" and "10016" all map to "00001", so the result alone does
            // not show which of the four arrived.
            if (CODE_10004.equals(errorCode)) {
                return "00001";
            }
            if (SERVICE_ID_10010.equals(errorCode)) {
                return "00001";
            }
            if (SERVICE_ID_10016.equals(errorCode)) {
                return "00001";
            }
            if (SERVICE_ID_10027.equals(errorCode)) {
                return "00033";
            }
            if (SERVICE_ID_10029.equals(errorCode)) {
                return "00023";
            }
            if (SERVICE_ID_10030.equals(errorCode)) {
                return "00024";
            }
            if (SERVICE_ID_10031.equals(errorCode)) {
                return "00035";
            }
            if (SERVICE_ID_10032.equals(errorCode)) {
                return "00025";
            }
            if (SERVICE_ID_10033.equals(errorCode)) {
                return "00034";
            }
            if (SERVICE_ID_10034.equals(errorCode)) {
                return "00029";
            }
            if (SERVICE_ID_10035.equals(errorCode)) {
                return "00030";
            }
            if (SERVICE_ID_10036.equals(errorCode)) {
                return "00032";
            }
            if (SERVICE_ID_10037.equals(errorCode)) {
                return "00026";
            }
            if (SERVICE_ID_10038.equals(errorCode)) {
                return "00027";
            }
            if (SERVICE_ID_10039.equals(errorCode)) {
                return "00028";
            }
            if (SERVICE_ID_10040.equals(errorCode)) {
                return "00036";
            }
            if (SERVICE_ID_10042.equals(errorCode)) {
                return "00054";
            }
            // Apart from "0000", this is the only four-digit input that is mapped: "0045" becomes
            // "00046".
            if (CODE_0045.equals(errorCode)) {
                return "00046";
            }
            if (SERVICE_ID_10052.equals(errorCode)) {
                return "00053";
            }
            if (SERVICE_ID_10048.equals(errorCode)) {
                return "00048";
            }
            // "10046" and "10051" are compared as literals because no constant in this class holds
            // either value.
            if ("10046".equals(errorCode)) {
                return "00049";
            }
            if (SERVICE_ID_10047.equals(errorCode)) {
                return "00047";
            }
            if (SERVICE_ID_10049.equals(errorCode)) {
                return "00051";
            }
            if (SERVICE_ID_10050.equals(errorCode)) {
                return "00052";
            }
            if ("10051".equals(errorCode)) {
                return "00050";
            }

            // Adding a char to a String is string concatenation in Java, so "10003" becomes
            // "110003", not a numeric sum. A code such as "0001" becomes "10001", which is itself
            // a raw code this method maps to "00001". Results should therefore not be passed
            // through it a second time.
            return '1' + errorCode;
        }

        // Null or empty input gets "00000", which differs from the empty string returned for
        // "0000".
        return "00000";
    }

    // 把第三方 SDK 返回码转换为错误码；空串表示成功，未知的码加前缀 "2"
    public static String normalizeSdkCode(String errorCode) {
        // Null or empty SDK codes yield "20000". The fallback below produces the same string for
        // an input of "0000", since '2' plus "0000" is "20000".
        if (TextUtils.isEmpty(errorCode)) {
            return "20000";
        }

        // Unlike normalizeCode, every comparison here uses equalsIgnoreCase, so
        // "third_party_sdk_0001" matches as well as the upper-case form. The success code here has
        // six zeros, not the four of CODE_0000.
        if ("000000".equalsIgnoreCase(errorCode)) {
            return "";
        }

        if ("THIRD_PARTY_SDK_0001".equalsIgnoreCase(errorCode)) {
            return "20001";
        }

        if ("THIRD_PARTY_SDK_0002".equalsIgnoreCase(errorCode)) {
            return "20044";
        }

        if ("THIRD_PARTY_SDK_0003".equalsIgnoreCase(errorCode)) {
            return "20045";
        }

        // Unmatched codes keep their original case after the prefix; for example, "sdk_err"
        // becomes "2sdk_err". The char prefix concatenates because the other operand is a String.
        return '2' + errorCode;
    }
}
