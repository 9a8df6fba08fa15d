package com.peltelin.driver.app

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.CommonParams
import com.didi.sdk.business.api.LocationInfo
import com.didi.sdk.business.core.broadorder.BroadOrderManager
import com.didi.sdk.business.core.home.component.widgets.header.HomeHeaderView
import com.didi.sdk.business.core.home.model.HomeDIndexResponse
import com.didi.sdk.foundation.net.NetCallback
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.peltelin.driver.R
import com.didi.tools.performance.LaunchKeys
import com.didi.tools.performance.LaunchReporter
import com.sdk.poibase.MapPerformanceTracker

/** The launcher Activity: the driver's home page. It hosts the page of an order offered to the driver. */
class HomeActivity : FragmentActivity(), BroadOrderManager.Host {
    private var createdAt = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        createdAt = android.os.SystemClock.uptimeMillis()
        super.onCreate(savedInstanceState)
        MapPerformanceTracker.getInstance().recordTimestamp(MapPerformanceTracker.mainActivity_create_time)
        setContentView(R.layout.activity_home)
        loadHomeHeader()
        BroadOrderManager.getInstance().setHost(this)
    }

    /** The first time the home page is shown ends the launch: its stages are reported (and uploaded if enabled). */
    override fun onResume() {
        super.onResume()
        val app = application as? DriverApplication
        if (app == null || app.launchReported) return
        app.launchReported = true
        LaunchReporter.recordDuration("home_shown", android.os.SystemClock.uptimeMillis() - createdAt)
        LaunchReporter.reportSummary(hashMapOf<String, Any>(LaunchKeys.LAUNCH_MODE to LaunchKeys.LAUNCH_TYPE_LAUNCH))
    }

    /** The header block shows the driver's dIndex data (panel, growth levels, quick links) once it arrives. */
    private fun loadHomeHeader() {
        val header = findViewById<HomeHeaderView>(R.id.home_header)
        header.refresh(null)
        val request = NetRequest.Builder().setApi("dIndex").addParam("city_id", LocationInfo.getInstance().cityId)
            .addParams(CommonParams.getInstance().commonParams).build()
        NetClient.getInstance().send(request, object : NetCallback<HomeDIndexResponse> {
            override fun onSuccess(response: HomeDIndexResponse) {
                if (!isFinishing) header.refresh(response.data)
            }

            override fun onFail(code: Int, message: String?) = Unit
        })
    }

    override fun onDestroy() {
        if (BroadOrderManager.getInstance().getHost() === this) BroadOrderManager.getInstance().setHost(null)
        super.onDestroy()
    }

    /** Shows the order page over the home page, in place of an earlier one. */
    override fun showOrderPage(page: Fragment) {
        val tx = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag(ORDER_PAGE)?.let { tx.remove(it) }
        tx.add(android.R.id.content, page, ORDER_PAGE).commitAllowingStateLoss()
    }

    companion object {
        const val ORDER_PAGE = "broad_order_page"
    }
}
