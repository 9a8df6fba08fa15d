package com.sdk.address.waypointV6.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sdk.address.R
import com.sdk.poibase.PoiSelectParam

/** The "add a new address" row under the address list; keeps the page's param and searchId for its exposure report. */
class AddNewAddressFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var param: PoiSelectParam<*, *>? = null
    val poiParam: PoiSelectParam<*, *>? get() = param

    var searchId: String = ""

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_add_new_address_footer, this)
    }

    fun setPoiParam(param: PoiSelectParam<*, *>?) {
        this.param = param
    }
}
