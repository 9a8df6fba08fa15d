/*
 * Footer for the bottom address list with three parts: a map-selection entrance, an
 * add-new-address footer and a blank area. The host toggles each part's visibility. Call init
 * first, because the stored select param is handed to the add-address footer only when that footer
 * is enabled. Showing or hiding the add-address footer also adds it to or removes it from the
 * given exposure helper.
 */
package com.sdk.address.address.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.sdk.address.R
import com.sdk.address.util.NestScrollViewExposeHelper
import com.sdk.address.waypointV6.widget.AddNewAddressFooter
import com.sdk.poibase.PoiSelectParam

/**
 * 底部地址列表的底部视图
 */
class BottomAddressRvFooterLayout : LinearLayout {

    private lateinit var mapSelectEntranceView: ViewGroup
    private lateinit var mAddNewAddressFooter: AddNewAddressFooter
    private lateinit var wrongReportBlank: View

    private var poiSelectParam: PoiSelectParam<*, *>? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    /**
     * Both constructors call this, so the three lateinit child views exist before any setter runs;
     * touching them earlier would throw.
     */
    private fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.poi_one_address_address_rv_footer_view, this)
        mapSelectEntranceView =
            findViewById(R.id.poi_one_address_rv_footer_map_select_entrance)
        mAddNewAddressFooter =
            findViewById(R.id.poi_one_address_rv_footer_new_address)
        wrongReportBlank =
            findViewById(R.id.poi_one_address_rv_footer_wrong_report_blank)
    }

    /**
     * Only stored here; it reaches the add-address footer the next time
     * setAddNewAddressEnable(true) runs.
     */
    fun init(param: PoiSelectParam<*, *>?) {
        this.poiSelectParam = param
    }

    fun setMapEntranceViewEnable(enable: Boolean) {
        if (enable) {
            mapSelectEntranceView.visibility = VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden entrance takes no space in the footer.
            mapSelectEntranceView.visibility = GONE
        }
    }

    fun setMapEntranceViewClickListener(listener: OnClickListener) {
        mapSelectEntranceView.setOnClickListener(listener)
    }

    /**
     * 显示或隐藏新增地址入口，并同步其曝光监听
     */
    fun setAddNewAddressEnable(
        enable: Boolean,
        helper: NestScrollViewExposeHelper,
        searchId: String = ""
    ) {
        if (enable) {
            mAddNewAddressFooter.visibility = VISIBLE
            mAddNewAddressFooter.setPoiParam(poiSelectParam)
            mAddNewAddressFooter.searchId = searchId
            helper.addExposeView(mAddNewAddressFooter)
        } else {
            mAddNewAddressFooter.visibility = GONE
            helper.removeExposeView(mAddNewAddressFooter)
        }
    }

    fun setWrongReportBlankEnable(enable: Boolean) {
        if (enable) {
            wrongReportBlank.visibility = VISIBLE
        } else {
            wrongReportBlank.visibility = GONE
        }
    }

    companion object {
        private const val TAG = "BottomAddressRvFooterLayout"
    }
}
