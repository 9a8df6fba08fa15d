package com.sdk.address.address.confirm.destination.card

import com.sdk.poibase.model.RpcPoi

/** One recommended destination of the guide card list, with its selection flag. */
data class PoiAddress(val address: RpcPoi?, var isSelected: Boolean = false)
