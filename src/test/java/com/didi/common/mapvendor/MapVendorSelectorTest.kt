/*
 * Robolectric tests of MapVendorSelector. They fake the host app by package name, flip Apollo
 * toggles, and check the chosen map vendor and the feature switches. Apollo is reset after each
 * test, so toggles set in one test do not leak into the next.
 */
package com.didi.common.mapvendor

import android.content.Context
import android.content.ContextWrapper
import com.didi.common.map.MapVendor
import com.didichuxing.apollo.sdk.Apollo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MapVendorSelectorTest {
    /**
     * Wraps the test application twice. The inner wrapper reports the given package name, and the
     * outer one returns the inner as its application context, so code that reads the package
     * through either path sees the fake name.
     */
    private fun host(pkg: String): Context {
        val app = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getPackageName() = pkg
        }
        return object : ContextWrapper(app) {
            override fun getApplicationContext() = app
        }
    }

    @After
    fun tearDown() = Apollo.reset()

    @Test
    fun vendorFollowsHostPackageAndToggles() {
        // With no toggle set, the gsui host gets DIDI even though GOOGLE was requested.
        assertEquals(MapVendor.DIDI, MapVendorSelector.selectVendor(MapVendor.GOOGLE, host("com.sdu.didi.gsui")))
        // From here on the map-type toggle is on, so the same gsui request yields TENCENT. The
        // later cases in this test also run with the toggle still on.
        Apollo.setToggle("didimap_android_new_map_type_toggle", true, "", null)
        assertEquals(MapVendor.TENCENT, MapVendorSelector.selectVendor(MapVendor.GOOGLE, host("com.sdu.didi.gsui")))
        assertEquals(MapVendor.GOOGLE, MapVendorSelector.selectVendor(MapVendor.GOOGLE, host("com.sdu.didi.psnger")))
        assertEquals(MapVendor.TENCENT, MapVendorSelector.selectVendor(MapVendor.TENCENT, host("com.didichuxing.provider")))
        // A DIDI request from the global passenger package comes back as GOOGLE, while an unknown
        // host or a null context falls back to DIDI.
        assertEquals(MapVendor.GOOGLE, MapVendorSelector.selectVendor(MapVendor.DIDI, host("com.didiglobal.passenger")))
        assertEquals(MapVendor.DIDI, MapVendorSelector.selectVendor(null, host("com.other.app")))
        assertEquals(MapVendor.DIDI, MapVendorSelector.selectVendor(null, null))
    }

    @Test
    fun featureSwitches() {
        // With no navigation toggle the feature is the empty string. After the toggle is enabled
        // with a NAVI_FEATURE parameter, the feature is that parameter's value.
        assertEquals("", MapVendorSelector.getNaviFeature())
        Apollo.setToggle("didimap_android_hwi_navi_feature_toggle", true, "g", mapOf("NAVI_FEATURE" to "lane"))
        assertEquals("lane", MapVendorSelector.getNaviFeature())
        // Google tiles are shown for the psnger package but not for gsui. The map-type toggle
        // reads false because this test never sets it.
        assertTrue(MapVendorSelector.shouldShowGoogleTile(host("com.sdu.didi.psnger")))
        assertFalse(MapVendorSelector.shouldShowGoogleTile(host("com.sdu.didi.gsui")))
        assertFalse(MapVendorSelector.isMapTypeToggleEnabled())
    }
}
