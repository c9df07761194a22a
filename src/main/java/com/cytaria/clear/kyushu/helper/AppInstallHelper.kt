package com.cytaria.clear.kyushu.helper

import android.content.Context
import android.content.pm.PackageManager

object AppInstallHelper {
    fun isWeChatInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.tencent.mm", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
