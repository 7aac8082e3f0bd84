/*
 * Update prompt on the shared dialog_confirm layout without a title bar; init fills in the texts
 * and button handlers from the constructor arguments.
 */
package com.soldalin.onekey.scan.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.TextView
import com.soldalin.onekey.scan.R

/** Offers a newer version; when mustUpdate it cannot be put away. */
class NewVersionDialog(
    activity: Activity,
    versionId: String?,
    versionBody: String?,
    downloadUrl: String?,
    mustUpdate: Boolean
) : Dialog(activity) {

    init {
        // Must come before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm)
        // A null versionId shows as "Vnull", because string templates print null as text.
        findViewById<TextView>(R.id.tv_title).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_content).text = versionBody
        val tvSure = findViewById<TextView>(R.id.tv_sure)
        tvSure.text = "立即更新"
        // Opens downloadUrl with an ACTION_VIEW intent but leaves the dialog showing.
        tvSure.setOnClickListener { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))) }
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        tvCancel.text = "以后再说"
        tvCancel.setOnClickListener { dismiss() }
        // With cancel hidden and cancelling off, back presses and outside taps do nothing, which
        // leaves only the update button.
        if (mustUpdate) {
            tvCancel.visibility = View.GONE
            setCancelable(false)
        }
    }
}
