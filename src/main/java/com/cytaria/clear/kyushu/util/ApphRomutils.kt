package com.cytaria.clear.kyushu.util

import android.content.Context
import android.os.Build
import android.provider.Settings

object ApphRomutils {
    /** Whether the ROM lets the app float windows over others; before Android 6 it is granted at install. */
    fun checkRomPermission(context: Context?): Boolean {
        if (context == null) return false
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
    }
}
