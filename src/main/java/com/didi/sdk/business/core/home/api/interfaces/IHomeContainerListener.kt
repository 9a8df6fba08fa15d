/*
 * Callback through which a home container reports changes to its title bar height.
 */
package com.didi.sdk.business.core.home.api.interfaces

interface IHomeContainerListener {

    fun onTitleBarHeightChanged(height: Int)

}
