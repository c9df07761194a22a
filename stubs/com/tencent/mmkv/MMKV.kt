// Stand-in for Tencent's MMKV (its native library needs Android's bionic): the members MmkvUtil
// calls, keeping each value in a properties file under the app's files folder.
package com.tencent.mmkv

import android.content.Context
import java.io.File
import java.util.Properties

class MMKV private constructor(private val file: File) {
    private val values = Properties().apply { if (file.exists()) file.inputStream().use { load(it) } }

    companion object {
        private var default: MMKV? = null

        @JvmStatic
        fun initialize(context: Context): String {
            val root = File(context.filesDir, "mmkv").apply { mkdirs() }
            default = MMKV(File(root, "mmkv.default"))
            return root.path
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = default ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
    }

    /**
     * Every encode rewrites the whole file here, whereas MMKV writes into a memory-mapped file.
     */
    private fun put(key: String, value: Any): Boolean {
        values.setProperty(key, value.toString())
        file.outputStream().use { values.store(it, null) }
        return true
    }

    /**
     * MMKV also encodes floats, doubles, byte arrays and string sets, but this class keeps only
     * these four types.
     */
    fun encode(key: String, value: String): Boolean = put(key, value)
    fun encode(key: String, value: Long): Boolean = put(key, value)
    fun encode(key: String, value: Int): Boolean = put(key, value)
    fun encode(key: String, value: Boolean): Boolean = put(key, value)

    fun decodeString(key: String, defaultValue: String?): String? = values.getProperty(key) ?: defaultValue
    fun decodeLong(key: String, defaultValue: Long): Long = values.getProperty(key)?.toLongOrNull() ?: defaultValue
    fun decodeInt(key: String, defaultValue: Int): Int = values.getProperty(key)?.toIntOrNull() ?: defaultValue
    fun decodeBool(key: String, defaultValue: Boolean): Boolean = values.getProperty(key)?.toBoolean() ?: defaultValue
}
