/*
 * Declares the image-loading operations a pluggable provider must supply: preloading a built
 * request, loading it into an ImageView or a typed target, and pausing or resuming requests for a
 * builder.
 */
package com.didi.nav.driving.glidewrapper.spi

import android.widget.ImageView

import com.didi.nav.driving.glidewrapper.GlideWrapperBuilder
import com.didi.nav.driving.glidewrapper.RequestWrapperBuilder
import com.didi.nav.driving.glidewrapper.target.TargetWrapper
import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface

@ServiceProviderInterface
interface GlideWrapperProvider {

    fun <R> preload(builder: RequestWrapperBuilder<R>)

    fun  <R> into(requestBuilder: RequestWrapperBuilder<R>,imageView: ImageView)

    /**
     * The target's type parameter must match the request's result type R.
     */
    fun <R> into(builder: RequestWrapperBuilder<R>,targetWrapper:TargetWrapper<R>)

    fun pauseRequests(builder:GlideWrapperBuilder)

    fun resumeRequests(builder:GlideWrapperBuilder)


}
