/*
 * Shows one POI as the head row of the destination guide list: the row layout is inflated into the
 * parent at construction, and bind copies the POI's display name and address into the two text
 * views.
 */
package com.sdk.address.address.confirm.destination.card

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sdk.address.R
import com.sdk.poibase.model.RpcPoi

/** The head card: the destination the guide list starts from. */
class HeadViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.poi_one_address_destination_guide_head, parent, false)
) {
    private val nameView: TextView = itemView.findViewById(R.id.poi_one_address_guide_head_name)
    private val addressView: TextView = itemView.findViewById(R.id.poi_one_address_guide_head_address)

    /**
     * A null POI or null base info sets both texts to null, which clears text left over from an
     * earlier bind.
     */
    fun bind(data: RpcPoi?) {
        nameView.text = data?.base_info?.displayname
        addressView.text = data?.base_info?.address
    }
}
