/*
 * Hands the boot-time install of one BootSoEntry to SoInstaller.installBootSo.
 */
package com.didi.tools.ultron.loader

import com.didi.tools.ultron.loader.model.BootSoEntry

/**
 *  启动时，进行so架构安装
 */
internal suspend fun bootInstallTask(entry: BootSoEntry) {
    SoInstaller.installBootSo(entry)
}
