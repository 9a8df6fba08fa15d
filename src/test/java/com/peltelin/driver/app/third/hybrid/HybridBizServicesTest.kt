/*
 * Checks that HybridBizServices builds each service on first request and caches it per instance.
 * Repeated getters return the same object, another HybridBizServices gets its own, and the mode
 * setting service reports online.
 */
package com.peltelin.driver.app.third.hybrid

import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class HybridBizServicesTest {
    @Test
    fun eachProviderBuildsItsServicesOnceOnDemand() {
        val services = HybridBizServices()
        assertSame(services.getModeSettingService(), services.getModeSettingService())
        assertSame(services.getOnlineService(), services.getOnlineService())
        assertNotSame(services.getOnlineService(), HybridBizServices().getOnlineService())
        assertTrue(services.getModeSettingService().isOnline())
    }
}
