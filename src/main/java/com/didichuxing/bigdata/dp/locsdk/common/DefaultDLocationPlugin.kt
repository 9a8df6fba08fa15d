/*
 * Registers, through the ServiceProvider annotation, a DLocationPlugin with no members of its own
 * under alias_default.
 */
package com.didichuxing.bigdata.dp.locsdk.common

import com.didichuxing.foundation.spi.annotation.ServiceProvider

@ServiceProvider(service = DLocationPlugin::class, alias = "alias_default")
class DefaultDLocationPlugin : DLocationPlugin
