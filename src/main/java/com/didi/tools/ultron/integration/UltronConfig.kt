package com.didi.tools.ultron.integration

import com.didi.sdk.foundation.tools.ContextHelper
import com.didi.tools.ultron.loader.SoLoader

/** Ultron's switches: async init as cached from Apollo (UltronUtils), and a loader that is ready. */
object UltronConfig {
    fun isSwitchOn(): Boolean = UltronUtils.isEnableAsync(ContextHelper.getContext())

    fun isAvailable(): Boolean = SoLoader.initialized
}
