package com.sdk.address.fastframe;

import java.util.Collection;

/** List helpers of the address pages. */
public class AddressListUtils {
    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
