/*
 * Shows one recommended destination as a list row. The row view is inflated at construction, and
 * bind fills the name and address from the PoiAddress's POI and mirrors its flag in the view's
 * selected state. setListener makes the whole row clickable.
 */
package com.sdk.address.address.confirm.destination.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sdk.address.R

/** A recommended destination card: name, address and the selected state. */
class ItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.poi_one_address_destination_guide_item, parent, false)
) {
    private val nameView: TextView = itemView.findViewById(R.id.poi_one_address_guide_item_name)
    private val addressView: TextView = itemView.findViewById(R.id.poi_one_address_guide_item_address)

    fun bind(data: PoiAddress?) {
        nameView.text = data?.address?.base_info?.displayname
        addressView.text = data?.address?.base_info?.address
        // A null item gives false, so a recycled row does not keep the selected state of the item
        // it showed before.
        itemView.isSelected = data?.isSelected == true
    }

    fun setListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }
}
