/*
 * Shows a scanned record's image and recognized text in an editable field, and hands any edit back
 * to the caller. actionStart stores the record in the companion field before launching, so
 * initData can read it. The caller gets the outcome through its activity-result callback. Tapping
 * complete returns RESULT_OK with the edited text under "changeResult" only when that text differs
 * from the stored one.
 */
package com.soldalin.onekey.scan.ui.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.soldalin.onekey.scan.R
import com.soldalin.onekey.scan.bean.HistoryBean
import com.soldalin.onekey.scan.ui.base.BaseActivity
import com.soldalin.onekey.scan.util.StatusBarUtil

class CheckResultActivity: BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_check_result
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rlBar = findViewById<RelativeLayout>(R.id.rl_check_top)
        StatusBarUtil.setPaddingSmart(this, rlBar)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_complete).setOnClickListener {
            toSaveHistory()
        }
    }

    override fun initData() {
        // The record comes from the companion field set in actionStart; if the activity opens
        // without one, both views keep their layout defaults.
        if (mHistoryBean != null) {
            if (mHistoryBean?.imageUrl != null) {
                Glide.with(this).load(mHistoryBean?.imageUrl).into(findViewById<ImageView>(R.id.iv_scan_result))
            }
            findViewById<EditText>(R.id.et_scan_content).setText(mHistoryBean?.result)
        }
    }

    private fun toSaveHistory() {
        if (mHistoryBean != null) {
            // Unchanged text finishes without setResult, so the caller sees the default canceled
            // result and no extra; with no record, the tap does nothing.
            if (mHistoryBean?.result != findViewById<EditText>(R.id.et_scan_content).text.toString()) {
                val intent = Intent()
                intent.putExtra("changeResult", findViewById<EditText>(R.id.et_scan_content).text.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                finish()
            }
        }
    }

    companion object {

        var mHistoryBean: HistoryBean? = null

        fun actionStart(activity: Activity, reqCode: Int ,bean: HistoryBean? = null) {
            mHistoryBean = bean
            activity.startActivityForResult(Intent(activity, CheckResultActivity::class.java), reqCode)
        }
    }
}
