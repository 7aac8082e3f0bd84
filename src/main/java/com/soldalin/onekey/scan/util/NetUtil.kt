/*
 * Reads MyApplication.context, so it works only after Application.onCreate; it is false when no
 * network is active.
 */
package com.soldalin.onekey.scan.util

import android.content.Context
import android.net.ConnectivityManager
import com.soldalin.onekey.scan.app.MyApplication

fun isInternetAvailable(): Boolean {
    val cm = MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.activeNetworkInfo?.isConnected == true
}
