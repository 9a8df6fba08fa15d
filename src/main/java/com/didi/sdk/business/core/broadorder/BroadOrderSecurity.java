package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.api.SecurityReportService;
import com.didichuxing.foundation.spi.ServiceLoader;

/** The security-report service registered with the SPI loader (null when none is). */
public final class BroadOrderSecurity {
    private BroadOrderSecurity() {
    }

    public static SecurityReportService get() {
        return ServiceLoader.load(SecurityReportService.class).get();
    }
}
