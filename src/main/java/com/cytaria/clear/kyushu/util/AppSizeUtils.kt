package com.cytaria.clear.kyushu.util

object AppSizeUtils {
    /** True when newVersion is above current, comparing dotted numbers part by part. */
    fun isUpdata(current: String, newVersion: String): Boolean {
        val now = current.split(".")
        val next = newVersion.split(".")
        for (i in 0 until maxOf(now.size, next.size)) {
            val a = now.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val b = next.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (a != b) return b > a
        }
        return false
    }
}
