package com.soldalin.onekey.scan.util

import android.os.SystemClock
import android.view.View

object RxUtils {
    interface OnEvent {
        fun onEventClick()
    }

    // Ignores a tap within 1 s of the last accepted one.
    fun doubleClick(view: View, onEvent: OnEvent) {
        // Each view keeps its own last-tap time. Starting at -1000 lets the first tap through.
        var last = -1000L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= 1000L) {
                last = now
                onEvent.onEventClick()
            }
        }
    }
}
