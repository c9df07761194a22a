package com.cytaria.clear.kyushu.util

import android.app.UiModeManager

object ThemeUtil {
    /** The stored night mode, as UiModeManager takes it; day by default. */
    fun nightMode(): Int = MmkvUtil.getInt("night_mode", UiModeManager.MODE_NIGHT_NO)
}
