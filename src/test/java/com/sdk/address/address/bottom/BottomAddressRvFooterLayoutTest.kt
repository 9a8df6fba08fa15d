/*
 * Checks BottomAddressRvFooterLayout. Enabling the new-address entry shows it with the footer's
 * PoiSelectParam and the given search id. The expose helper reports the entry once per enable, and
 * only after layout. The map entrance forwards clicks and can be hidden, and the wrong-report
 * blank can be shown.
 */
package com.sdk.address.address.bottom

import android.app.Activity
import android.os.Looper
import android.view.View
import com.sdk.address.R
import com.sdk.address.util.NestScrollViewExposeHelper
import com.sdk.address.waypointV6.widget.AddNewAddressFooter
import com.sdk.poibase.PoiSelectParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BottomAddressRvFooterLayoutTest {

    @Test
    fun footerShowsEntriesAndReportsNewAddressExposureOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val footer = BottomAddressRvFooterLayout(activity)
        activity.setContentView(footer)
        val param = PoiSelectParam<Any, Any>()
        footer.init(param)
        val exposed = ArrayList<View>()
        // The helper appends each view it reports to exposed.
        val helper = NestScrollViewExposeHelper { exposed.add(it) }

        footer.setAddNewAddressEnable(true, helper, "sid-1")
        val newAddress = footer.findViewById<AddNewAddressFooter>(R.id.poi_one_address_rv_footer_new_address)
        assertEquals(View.VISIBLE, newAddress.visibility)
        assertSame(param, newAddress.poiParam)
        assertEquals("sid-1", newAddress.searchId)
        assertEquals(0, exposed.size) // not laid out yet
        // Idling the main looper lets layout run, so the entry has a size and the helper can
        // report it.
        shadowOf(Looper.getMainLooper()).idle()
        helper.check()
        // A second check adds nothing: the entry is reported only once per enable.
        helper.check()
        assertEquals(listOf<View>(newAddress), exposed)

        footer.setAddNewAddressEnable(false, helper)
        assertEquals(View.GONE, newAddress.visibility)
        // Enabling again without a search id leaves the entry with an empty id and makes it
        // reportable again, so the exposure count reaches 2.
        footer.setAddNewAddressEnable(true, helper)
        assertEquals("", newAddress.searchId)
        shadowOf(Looper.getMainLooper()).idle()
        helper.check()
        assertEquals(2, exposed.size)

        var clicks = 0
        footer.setMapEntranceViewClickListener { clicks++ }
        val entrance = footer.findViewById<View>(R.id.poi_one_address_rv_footer_map_select_entrance)
        entrance.performClick()
        assertEquals(1, clicks)
        footer.setMapEntranceViewEnable(false)
        assertEquals(View.GONE, entrance.visibility)
        footer.setWrongReportBlankEnable(true)
        assertEquals(View.VISIBLE, footer.findViewById<View>(R.id.poi_one_address_rv_footer_wrong_report_blank).visibility)
    }
}
