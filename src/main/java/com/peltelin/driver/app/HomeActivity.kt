package com.peltelin.driver.app

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.peltelin.driver.R
import com.sdk.poibase.MapPerformanceTracker

/** The launcher Activity: the driver's home page. */
class HomeActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MapPerformanceTracker.getInstance().recordTimestamp(MapPerformanceTracker.mainActivity_create_time)
        setContentView(R.layout.activity_home)
    }
}
