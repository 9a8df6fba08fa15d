package com.peltelin.driver.app

import android.app.Activity
import android.os.Bundle
import com.peltelin.driver.R

/** The launcher Activity: the driver's home page. */
class HomeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
    }
}
