/*
 * Checks that the explanation container appends its explanation text to the page it is given and
 * keeps the same AddressParam instance it received.
 */
package com.sdk.address.commute.container

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sdk.address.R
import com.sdk.address.commute.ICommuteItemContract
import com.sdk.poibase.AddressParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InfoGatheringExplainContainerTest {
    @Test
    fun appendsTheExplanationToThePage() {
        val ctx = RuntimeEnvironment.getApplication()
        // The page already holds one child, so the test can see that the explanation goes after
        // existing views and does not replace them.
        val page = LinearLayout(ctx).apply { addView(View(ctx)) }
        val param = AddressParam<Any, Any>()
        val container = InfoGatheringExplainContainer(object : ICommuteItemContract.ICommuteActivity {})
        container.onCreateView(LayoutInflater.from(ctx), page, param)
        // The pre-existing child plus the appended TextView at index 1.
        assertEquals(2, page.childCount)
        assertEquals(ctx.getString(R.string.poi_one_address_info_gathering_explain), (page.getChildAt(1) as TextView).text.toString())
        assertSame(param, container.addressParam)
    }
}
