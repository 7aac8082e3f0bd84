/*
 * When the app has no meta-data bundle, or no string under CHANNEL, the result is an empty string.
 */
package com.soldalin.onekey.scan.util

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtil {
    // The manifest's application meta-data "CHANNEL".
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL") ?: ""
}
