/*
 * Shows one history entry: its scanned image, loaded with Glide when imageUrl is set and hidden
 * otherwise, and its result text in an edit field. actionStart stores the entry in a companion
 * field before starting the activity for a result, and initData reads it from there.
 */
package com.soldalin.onekey.scan.ui.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.soldalin.onekey.scan.R
import com.soldalin.onekey.scan.bean.HistoryBean
import com.soldalin.onekey.scan.ui.base.BaseActivity
import com.soldalin.onekey.scan.util.StatusBarUtil
import com.bumptech.glide.Glide

class TxtDetailActivity: BaseActivity() {
    companion object {
        var mHistoryBean: HistoryBean? = null
        fun actionStart(activity: Activity, requestCode: Int, historyBean: HistoryBean? = null) {
            // This must be set before the activity starts, since initData reads it. A null entry
            // leaves the image and text views untouched.
            mHistoryBean = historyBean
            activity.startActivityForResult(Intent(activity, TxtDetailActivity::class.java), requestCode)
        }
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_txt_detail
    }

    override fun initData() {
        mHistoryBean?.let {
            if (it.imageUrl != null) {
                Glide
                    .with(this)
                    .load(it.imageUrl)
                    .into(findViewById<ImageView>(R.id.iv_scan_result))
            } else {
                findViewById<ImageView>(R.id.iv_scan_result).visibility = View.GONE
            }
            val etText = findViewById<EditText>(R.id.et_scan_content)
            etText.setText(mHistoryBean?.result)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_check_top))
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@TxtDetailActivity.finish()
            }
        })
    }
}
