package com.didichuxing.bigdata.dp.locsdk.common

import com.didichuxing.foundation.shggzrdaiahnvrenooglygp.shggzrdaiahnvrenaseywg.shggzrdaiahnvrenaseywg_2

/**
 * Declares no members of its own, so it behaves exactly as DLocationPlugin defines.
 */
@shggzrdaiahnvrenaseywg_2(shggzrdaiahnvrenaseywg = DLocationPlugin::class, shggzrdaiahnvrenujdbl = "alias_default")
class DefaultDLocationPlugin : DLocationPlugin
