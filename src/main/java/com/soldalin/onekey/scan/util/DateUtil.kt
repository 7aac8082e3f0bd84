package com.soldalin.onekey.scan.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object DateUtil {
    // Days since the epoch in the local time zone: consecutive calendar days differ by 1.
    fun getDayInt(date: Date): Int = ((date.time + TimeZone.getDefault().getOffset(date.time)) / 86400000L).toInt()

    /**
     * A new formatter is built on each call, since SimpleDateFormat is not thread-safe. It uses
     * the default locale.
     */
    fun dateToStr(date: Date, pattern: String): String = SimpleDateFormat(pattern).format(date)
}
