/*
 * Builds the home/company row from XML attributes and checks how it switches between its hint and
 * real content, and how clicks reach its listener. The attributes fill the title, icon and hint,
 * and setContent replaces the hint and its trailing edit icon. An empty string brings both back.
 */
package com.sdk.address.address.widget

import android.widget.TextView
import com.sdk.address.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SugHomeCompanyItemViewTest {
    @Test
    fun rowShowsHintWithEditIconUntilContentIsSet() {
        val ctx = RuntimeEnvironment.getApplication()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.item_icon, "@drawable/poi_one_address_toast_icon_info")
            .addAttribute(R.attr.item_major_name, "Home")
            .addAttribute(R.attr.item_hint, "Set your home")
            .build()
        val view = SugHomeCompanyItemView(ctx, attrs)
        val content = view.findViewById<TextView>(R.id.home_company_item_content_view)
        assertEquals("Home", view.findViewById<TextView>(R.id.home_company_item_title_view).text.toString())
        assertNotNull(view.findViewById<android.widget.ImageView>(R.id.home_company_item_icon_view).drawable)
        assertEquals("Set your home", content.text.toString())
        // The edit icon is 12 dp wide, so at density 1.0 it is 12 px and at 3.0 it is 36 px.
        val px = Math.round(12 * ctx.resources.displayMetrics.density)
        assertEquals(px, content.compoundDrawables[2].bounds.width())

        view.setContent("Garden Rd 1")
        assertEquals("Garden Rd 1", content.text.toString())
        // Index 2 is the end (right) drawable, and real content removes it.
        assertNull(content.compoundDrawables[2])
        view.setContent("")
        assertEquals("Set your home", content.text.toString())

        val clicks = ArrayList<String>()
        // A click before any listener is set is not recorded, so only the two later clicks appear.
        view.performClick()
        view.setItemClickListener(object : SugHomeCompanyItemView.IItemClickListener {
            override fun onClickMore() { clicks.add("more") }
            override fun onClickItem() { clicks.add("item") }
        })
        view.performClick()
        view.findViewById<android.view.View>(R.id.home_company_item_more_view).performClick()
        assertEquals(listOf("item", "more"), clicks)
    }
}
