package com.cytaria.clear.kyushu.util

object PrivacyUtil {
    /** Whether the user agreed to the privacy policy; analytics start only then. */
    fun isAgreed(): Boolean = MmkvUtil.getBoolean("privacy_agreed", false)
}
