/*
 * Puts the destination guide adapter in a RecyclerView inside a Robolectric activity, with a head
 * row at adapter position 0 and the guide entries after it. The tests check three things: a click
 * reports the entry's poi and keeps one selection in both rows and PoiAddress models, selection by
 * index ignores a past-the-end index and clears on a negative one, and a detached head measures
 * like a new HeadViewHolder.
 */
package com.sdk.address.address.confirm.destination.card

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sdk.address.R
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.RpcPoiBaseInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DestinationGuideRecyclerAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val rv = RecyclerView(activity)
    private val adapter = DestinationGuideRecyclerAdapter()
    private val items = arrayListOf(PoiAddress(poi("Gate A")), PoiAddress(poi("Gate B")), PoiAddress(poi("Gate C")))

    private fun poi(name: String) = RpcPoi().apply { base_info = RpcPoiBaseInfo().apply { displayname = name } }
    private fun row(i: Int): View = rv.findViewHolderForAdapterPosition(i)!!.itemView
    /**
     * Reads positions 1 to 3 only, so the head row at 0 is left out and element n of the result
     * matches items[n].
     */
    private fun selected() = (1..3).map { row(it).isSelected }

    @Test
    fun headThenItemsWithSingleChoice() {
        val chosen = ArrayList<RpcPoi?>()
        adapter.setData(poi("Airport T3"), items)
        adapter.setOnItemClickListener(object : DestinationGuideRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(address: RpcPoi?) { chosen.add(address) }
        })
        rv.adapter = adapter
        // Four children: the head plus three entries.
        assertEquals(4, rv.childCount)
        assertEquals("Airport T3", row(0).findViewById<TextView>(R.id.poi_one_address_guide_head_name).text.toString())
        assertEquals("Gate B", row(2).findViewById<TextView>(R.id.poi_one_address_guide_item_name).text.toString())

        // Row 2 is the second entry, so the listener gets items[1].address, one less than the
        // adapter position because of the head.
        row(2).performClick()
        assertEquals(listOf(items[1].address), chosen)
        assertEquals(listOf(false, true, false), selected())
        row(1).performClick()
        assertEquals(listOf(true, false, false), selected())
        // The selection is written back to the PoiAddress objects, not only to the row views.
        assertEquals(listOf(true, false, false), items.map { it.isSelected })
    }

    @Test
    fun selectByIndexIgnoresPastTheEndAndNegativeClears() {
        adapter.setData(null, items)
        rv.adapter = adapter
        // The index counts entries, not adapter positions: 2 marks the third entry, which sits in
        // row 3.
        adapter.setSelectedByPosition(2)
        assertEquals(listOf(false, false, true), selected())
        // 3 is one past the last entry, so the selection stays where it was.
        adapter.setSelectedByPosition(3)
        assertEquals(listOf(false, false, true), selected())
        // A negative index clears every selection.
        adapter.setSelectedByPosition(-1)
        assertEquals(listOf(false, false, false), selected())
        // With no head and no entries the count is still 1, the head row alone.
        adapter.setData(null, null)
        assertEquals(1, adapter.itemCount)
    }

    @Test
    fun detachedHeadIsMeasuredAsAHead() {
        adapter.setData(poi("Airport T3"), items)
        val head = adapter.calculateItemHeight(rv, DestinationGuideRecyclerAdapter.HEAD_HOLDER_TYPE)
        val item = adapter.calculateItemHeight(rv, DestinationGuideRecyclerAdapter.ITEM_HOLDER_TYPE)
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // The same unspecified specs are applied to a new head holder, so the expected height
        // comes from the head layout itself.
        val expected = HeadViewHolder(rv).itemView.apply { measure(spec, spec) }.measuredHeight
        assertEquals(expected, head)
        assertNotEquals(item, head)
    }
}
