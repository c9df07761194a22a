package com.cytaria.clear.kyushu.util

import android.content.Context
import android.content.SharedPreferences
import com.cytaria.clear.kyushu.app.MyJApplication

class SPUtils private constructor() {
    private val sp: SharedPreferences = MyJApplication.CONTEXT.getSharedPreferences("spUtils", Context.MODE_PRIVATE)

    companion object {
        fun getInstance(): SPUtils = SPUtils()
    }

    fun put(key: String, value: Long) {
        sp.edit().putLong(key, value).apply()
    }

    fun put(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getLong(key: String): Long = sp.getLong(key, 0L)
}
