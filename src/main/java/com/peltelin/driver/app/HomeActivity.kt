package com.peltelin.driver.app

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.core.broadorder.BroadOrderManager
import com.peltelin.driver.R

/** The launcher Activity: the driver's home page. It hosts the page of an order offered to the driver. */
class HomeActivity : FragmentActivity(), BroadOrderManager.Host {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        BroadOrderManager.getInstance().setHost(this)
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
