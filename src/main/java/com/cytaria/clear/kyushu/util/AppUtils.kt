package com.cytaria.clear.kyushu.util

import com.cytaria.clear.kyushu.app.MyJApplication

object AppUtils {
    /** The installed versionName, or "" when the package cannot be read. */
    fun getAppVersionName(): String {
        val context = MyJApplication.CONTEXT
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
