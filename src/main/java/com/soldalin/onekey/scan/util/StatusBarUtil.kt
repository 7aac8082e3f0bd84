package com.soldalin.onekey.scan.util

import android.content.Context
import android.view.View

object StatusBarUtil {
    // Moves the view's content below the status bar; a fixed height grows by the same amount.
    fun setPaddingSmart(context: Context, view: View) {
        val res = context.resources
        val h = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"))
        val lp = view.layoutParams
        // Only a fixed pixel height grows. MATCH_PARENT and WRAP_CONTENT are negative and are left
        // alone.
        if (lp != null && lp.height > 0) {
            lp.height += h
            view.layoutParams = lp
        }
        // Each call adds the status bar height again.
        view.setPadding(view.paddingLeft, view.paddingTop + h, view.paddingRight, view.paddingBottom)
    }
}
