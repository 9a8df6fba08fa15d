/*
 * Drives a list with one head row at adapter position 0, which shows an RpcPoi, followed by one
 * row per PoiAddress, so list index i sits at adapter position i + 1. setData stores both sources,
 * getItemViewType and onCreateViewHolder choose the holder by position, and onBindViewHolder binds
 * it. Tapping an item row, or calling setSelectedByPosition, marks that entry selected, clears any
 * other selected entry and redraws the changed rows. calculateItemHeight measures a head or item
 * row for sizing the list.
 */
package com.sdk.address.address.confirm.destination.card

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sdk.poibase.model.RpcPoi

class DestinationGuideRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (ITEM_HOLDER_TYPE == viewType) {
            ItemViewHolder(parent)
        } else {
            HeadViewHolder(parent)
        }

    private var mItemData: ArrayList<PoiAddress>? = null
    private var mHeadData: RpcPoi? = null

    /**
     * Only stores the references and calls no notify method, so the caller must refresh the list
     * after setting data.
     */
    fun setData(headData: RpcPoi?, recommendData: ArrayList<PoiAddress>?) {
        mHeadData = headData
        mItemData = recommendData
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // Position 0 is the head, so item rows shift back by one: position 3 reads list index
            // 2.
            val toBindData = mItemData?.get(position - 1)
            holder.bind(toBindData)
            holder.setListener(View.OnClickListener {
                // The listener is told first, with the address of the entry captured at bind time,
                // or null when no list is set.
                mOnItemClickListener?.onItemClick(toBindData?.address)

                val itemIndex = position - 1
                mItemData?.apply {
                    // Ignores a bind position that is no longer inside the current list.
                    if (itemIndex < this.size) {
                        forEachIndexed { index, poi ->
                            index.let {
                                if (it != itemIndex) {
                                    if (poi.isSelected) {
                                        poi.isSelected = false
                                        // Only rows that were selected, plus the chosen row, are
                                        // redrawn; adding 1 turns the list index back into an
                                        // adapter position.
                                        notifyItemChanged(index + 1)
                                    }
                                } else {
                                    poi.isSelected = true
                                    notifyItemChanged(index + 1)
                                }
                            }
                        }
                    }
                }
            })
        } else {
            (holder as HeadViewHolder).bind(mHeadData)
        }
    }

    /**
     * The head row is always counted, so a null list gives 1 and a list of three entries gives 4.
     */
    override fun getItemCount(): Int = mItemData?.let { it.size + 1 } ?: run { 1 }

    override fun getItemViewType(position: Int): Int =
        if (position == 0) {
            HEAD_HOLDER_TYPE
        } else {
            ITEM_HOLDER_TYPE
        }

    private var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(address: RpcPoi?)
    }

    fun setSelectedByPosition(position: Int) {
        mItemData?.apply {
            // Indices at or past the list size are ignored; the position here is a list index, not
            // an adapter position.
            if (position >= size) {
                return
            }
            forEachIndexed { index, poi ->
                index.let {
                    if (it != position) {
                        if (poi.isSelected) {
                            poi.isSelected = false
                            notifyItemChanged(index + 1)
                        }
                    } else {
                        poi.isSelected = true
                        notifyItemChanged(index + 1)
                    }
                }
            }
        }
    }

    fun calculateItemHeight(recyclerView: RecyclerView, viewType: Int): Int {
        var measuredHeight = 0
        if (viewType == HEAD_HOLDER_TYPE) {
            measuredHeight =
                recyclerView.findViewHolderForAdapterPosition(HEAD_HOLDER_POSITION)?.itemView?.measuredHeight
                    ?: 0
            if (measuredHeight == 0) {
                // Otherwise a new, unbound head view is measured with no size limit, so its height
                // is that of the layout without data.
                val headView = onCreateViewHolder(recyclerView, HEAD_HOLDER_TYPE).itemView
                headView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                measuredHeight = headView.measuredHeight
            }
        } else {
            // Item rows are always measured from a new view that has no data bound.
            val itemView = onCreateViewHolder(recyclerView, ITEM_HOLDER_TYPE).itemView
            itemView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            measuredHeight = itemView.measuredHeight
        }
        return measuredHeight
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    companion object {
        var HEAD_HOLDER_POSITION = 0
        var HEAD_HOLDER_TYPE = 1
        var ITEM_HOLDER_TYPE = 2
    }
}
