package com.sdk.address.commute.container

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sdk.address.commute.ICommuteItemContract
import com.sdk.poibase.AddressParam

/** One block of the commute page; subclasses add their views to the page's list in onCreateView. */
open class BaseCommuteContainer(val hostActivity: ICommuteItemContract.ICommuteActivity) {

    var addressParam: AddressParam<*, *>? = null
        private set

    open fun onCreateView(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {
        this.addressParam = addressParam
    }
}
