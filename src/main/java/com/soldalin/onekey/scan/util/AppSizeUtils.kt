package com.soldalin.onekey.scan.util

object AppSizeUtils {
    // True when the dotted version newer is greater than current, compared number by number.
    fun isUpdata(current: String, newer: String): Boolean {
        val a = current.split(".")
        val b = newer.split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            // Missing or non-numeric parts count as 0. For example, 1.2 against 1.2.0 is not an
            // update, but 1.2 against 1.10 is.
            val x = a.getOrNull(i)?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.toIntOrNull() ?: 0
            if (x != y) return y > x
        }
        return false
    }
}
