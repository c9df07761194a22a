package com.cytaria.clear.kyushu.util

import com.tencent.mmkv.MMKV

object MmkvUtil {
    private val mmkv: MMKV get() = MMKV.defaultMMKV()

    fun set(key: String, value: String) {
        mmkv.encode(key, value)
    }

    fun setLong(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    fun getLong(key: String, defaultValue: Long): Long = mmkv.decodeLong(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = mmkv.decodeBool(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = mmkv.decodeInt(key, defaultValue)
}
