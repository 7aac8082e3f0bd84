package com.soldalin.onekey.scan.util

import com.blankj.utilcode.util.SPUtils

// MMKV's native library cannot load here, so the values live in SharedPreferences "mmkv".
object MmkvUtil {
    fun set(key: String, value: Boolean) = SPUtils.getInstance("mmkv").put(key, value)

    fun set(key: String, value: Int) = SPUtils.getInstance("mmkv").put(key, value)

    /**
     * Unset keys read as false and 0, so they cannot be told apart from stored values of false and
     * 0.
     */
    fun getBoolean(key: String): Boolean = SPUtils.getInstance("mmkv").getBoolean(key, false)

    fun getInt(key: String): Int = SPUtils.getInstance("mmkv").getInt(key, 0)
}
