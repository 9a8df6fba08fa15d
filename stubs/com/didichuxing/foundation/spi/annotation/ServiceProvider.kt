// Stand-in for the SPI library's @ServiceProvider (maker's library): the interface a class provides and
// its alias. Written in Kotlin so that Kotlin callers may give the service positionally.
package com.didichuxing.foundation.spi.annotation

import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ServiceProvider(val service: KClass<*>, val alias: String = "")
