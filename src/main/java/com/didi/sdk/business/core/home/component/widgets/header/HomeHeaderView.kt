/*
 * Header that inflates one layout holding a data panel, a growth system module and a quick-link
 * view, then feeds a single index response to all three through refresh. The growth module is
 * shown only when growth center data exists, and the quick-link view receives a flag telling it
 * whether that module is hidden.
 */
package com.didi.sdk.business.core.home.component.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.growth_system.HomeHeaderGrowthSystemView
import com.didi.sdk.business.core.home.component.widgets.jingang.HomeJinGangView
import com.didi.sdk.business.core.home.model.HomeDIndexResponse

class HomeHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context,attrs, defStyleAttr) {
    private val dataPanelView:HomeHeaderContainerView
    private val dataGrowthSystemView: HomeHeaderGrowthSystemView
    private val dataJinGangView: HomeJinGangView
    init {
        // Inflating with this view as root attaches the layout's children here, so the following
        // lookups find them inside this header.
        val headerView = LayoutInflater.from(context).inflate(R.layout.hh_home_layout_control_n_header, this)
        dataPanelView = headerView.findViewById(R.id.hh_home_header_panel)
        dataGrowthSystemView = headerView.findViewById(R.id.hh_home_growth_system)
        dataJinGangView = headerView.findViewById(R.id.hh_home_jin_gang_wei)
    }

    fun refresh(data:HomeDIndexResponse.Data?) {
        // The panel is refreshed even when data is null, so it must handle a null response itself.
        dataPanelView.refresh(data)
        if (data != null && data.growthCenter != null) {
            dataGrowthSystemView.visibility = VISIBLE
            dataGrowthSystemView.refresh(data.growthCenter)
            dataJinGangView.refresh(data.quickLinks, false)
        }else{
            // 无成长体系数据时隐藏该模块
            dataGrowthSystemView.visibility = GONE
            // Data may be null on this path, so quickLinks may arrive as null; true tells the
            // quick-link view that the growth module is hidden.
            dataJinGangView.refresh(data?.quickLinks, true)
        }

    }
}
