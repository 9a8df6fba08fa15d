package com.didi.nav.sdk.common.utils;

/** The trip's stage with the code reported to analytics. */
public enum TripTypeEnum {
    PICKUP(1), TRIP(2);

    private final int code;

    TripTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
