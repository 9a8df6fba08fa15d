/*
 * Checks both ResponseCodes normalizers against fixed input and output pairs.
 */
package com.unionpay.tsmservice.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseCodesTest {

    @Test
    public void normalizesServiceCodes() {
        // 0000 maps to an empty string, and null maps to 00000.
        assertEquals("", ResponseCodes.normalizeCode("0000"));
        assertEquals("00000", ResponseCodes.normalizeCode(null));
        assertEquals("00001", ResponseCodes.normalizeCode("10016"));
        assertEquals("00033", ResponseCodes.normalizeCode("10027"));
        // 99999 comes back with a 1 prepended, as 199999.
        assertEquals("199999", ResponseCodes.normalizeCode("99999"));
    }

    @Test
    public void normalizesSdkCodes() {
        assertEquals("", ResponseCodes.normalizeSdkCode("000000"));
        // An empty code maps to 20000, and 000000 maps to an empty string.
        assertEquals("20000", ResponseCodes.normalizeSdkCode(""));
        assertEquals("20044", ResponseCodes.normalizeSdkCode("third_party_sdk_0002"));
        // 777 comes back with a 2 prepended, as 2777.
        assertEquals("2777", ResponseCodes.normalizeSdkCode("777"));
    }
}
