/*
 * Shows a recognized text result, records it as a history entry, and offers copy, export,
 * proofreading and share actions on it. Callers go through actionStart, which puts the type, image
 * path and text into companion fields before launching. initData then reads those fields, so the
 * activity relies on actionStart having run first. initData also takes a new history id from MMKV,
 * which ties the history entry, the export dialog and the shared file name together. Edits made in
 * CheckResultActivity come back through onActivityResult and are written into the same history
 * entry.
 */
package com.soldalin.onekey.scan.ui.scan

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.baidu.ocr.ui.util.PermissionWarningDialog
import com.soldalin.onekey.scan.R
import com.soldalin.onekey.scan.bean.HistoryBean
import com.soldalin.onekey.scan.bean.ScanBean
import com.soldalin.onekey.scan.dialog.TextDCDialog
import com.soldalin.onekey.scan.ui.base.BaseActivity
import com.soldalin.onekey.scan.util.DateUtil
import com.soldalin.onekey.scan.util.MmkvUtil
import com.soldalin.onekey.scan.util.RxUtils
import com.soldalin.onekey.scan.util.ScanResultUtils
import com.soldalin.onekey.scan.util.StatusBarUtil
import com.umeng.analytics.MobclickAgent
import com.blankj.utilcode.util.LogUtils
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.util.Calendar
import io.reactivex.functions.Consumer

class ScanResultActivity : BaseActivity() {
    private var historyBean: HistoryBean? = null
    /**
     * Set in initData to the stored counter plus one. The export dialog and the share file name
     * both use it, so they refer to the same entry.
     */
    private var historyId = 0
    /**
     * Becomes true only when the export dialog reports a selection, and sharing is refused until
     * then.
     */
    private var isDC = false
    /**
     * Request code passed to CheckResultActivity and matched in onActivityResult.
     */
    private val REQUEST_CODE_CHANGE_RESULT = 200
    companion object {
        /**
         * Companion fields outlive any one instance: each actionStart call overwrites them, and
         * initData of the next launched activity reads them.
         */
        private var mType = 0
        private var mImageUrl: String? = null
        private var mResult: String? = null

        /**
         * Type 1 builds the text from OCR word entries and finishes the calling activity. Type 2
         * takes ready text and keeps the caller on the stack. Any other type only records the type
         * and image path, without launching.
         */
        fun actionStart(activity: Activity, type: Int, url: String? = null, result: String? = null, wordBeans: List<ScanBean.WordsResultBean>? = null) {
            mType = type
            mImageUrl = url
            val intent = Intent(activity, ScanResultActivity::class.java)
            when (type) {
                1 -> {
                    if (!wordBeans.isNullOrEmpty()) {
                        var res = ""
                        for (wordBean in wordBeans) {
                            // Each word entry becomes its own line with a trailing newline, e.g.
                            // entries "ab" and "cd" give "ab\ncd\n".
                            res = "$res${wordBean.words}\n"
                        }
                        mResult = res
                    }
                    activity.startActivity(intent)
                    activity.finish()
                }
                2 -> {
                    mResult = result
                    activity.startActivity(intent)
                }
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_scan_result
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        RxPermissions(this)
            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe(Consumer<Permission> {
                if (it.granted) {
                    val textDCDialog = TextDCDialog(this, historyId, mResult)
                    textDCDialog.setOnSelectButtonListener(object : TextDCDialog.OnSelectButtonListener {
                        override fun sure(select: Boolean) {
                            // The dialog's choice decides whether the share button may open the
                            // exported file.
                            isDC = select
                            if (select) {
                                Toast.makeText(application, "导出成功!", Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                    textDCDialog.show()
                } else {
                    val dialog = PermissionWarningDialog(this@ScanResultActivity)
                    dialog.show()
                }
            })
    }

    override fun initData() {
        val tvContent = findViewById<TextView>(R.id.tv_scan_content)
        tvContent.text = mResult

        // The proofreading button is only offered for type 1 results.
        when (mType) {
            1 -> {
                val tv = findViewById<TextView>(R.id.tv_jd)
                tv.visibility = View.VISIBLE
            }
            2 -> {
                val tv = findViewById<TextView>(R.id.tv_jd)
                tv.visibility = View.GONE
            }
        }

        // Reading and then writing the counter hands out increasing ids across launches, e.g. a
        // stored 4 yields id 5 and stores 5.
        historyId = MmkvUtil.getInt("history_id") + 1
        MmkvUtil.set("history_id", historyId)

        when (mType) {
            1 -> {
                //插入扫描历史
                historyBean = HistoryBean()
                historyBean?.id = historyId
                historyBean?.imageUrl = mImageUrl
                historyBean?.selected = false
                historyBean?.result = mResult
                historyBean?.time = DateUtil.dateToStr(Calendar.getInstance().time, "yyyy/MM/dd HH:mm")
                // Both branches build the same entry, with the time stamp formatted to the minute
                // as yyyy/MM/dd HH:mm.
                ScanResultUtils.insertHistory(historyBean!!)
            }
            2 -> {
                //插入扫描历史
                historyBean = HistoryBean()
                historyBean?.id = historyId
                historyBean?.imageUrl = mImageUrl
                historyBean?.selected = false
                historyBean?.result = mResult
                historyBean?.time = DateUtil.dateToStr(Calendar.getInstance().time, "yyyy/MM/dd HH:mm")
                ScanResultUtils.insertHistory(historyBean!!)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_scan_top))

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@ScanResultActivity.finish()
            }
        })

        //复制
        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_scan_1), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ScanResultActivity, "yjsmw_copy")
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText("Label", mResult)
                cm.primaryClip = mClipData
                Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
            }
        })

        //导出
        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_scan_2), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ScanResultActivity, "yjsmw_dc")
                checkAndRequestPermission()
            }
        })

        //校对
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_jd), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ScanResultActivity, "yjsmw_jd")
                // The history entry is passed so the proofreading screen starts from the current
                // text. Its result returns under REQUEST_CODE_CHANGE_RESULT.
                CheckResultActivity.actionStart(this@ScanResultActivity, REQUEST_CODE_CHANGE_RESULT, historyBean)
            }
        })
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_share), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ScanResultActivity, "yjsmw_share")
                if (isDC) {
                    // The file is looked up in app-private files as "<historyId>-<app name>.txt",
                    // e.g. id 5 gives "5-<app name>.txt".
                    ShareFile.openFileByApp(this@ScanResultActivity, File(filesDir, "$historyId-${resources.getString(R.string.app_name)}.txt"))
                } else {
                    Toast.makeText(application, "请先导出指定格式，再分享!", Toast.LENGTH_SHORT).show()
                }
            }

        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the proofreading screen is applied. A cancel leaves the
        // text and the history unchanged.
        if (requestCode == REQUEST_CODE_CHANGE_RESULT && resultCode == Activity.RESULT_OK) {
            data?.let {
                // The edited text also replaces the companion value, so later copy and export
                // actions use it.
                mResult = it.getStringExtra("changeResult")
                LogUtils.d("edit result $mResult")
                historyBean?.result = mResult
                findViewById<TextView>(R.id.tv_scan_content).text = (historyBean?.result)
                // initData sets historyBean for types 1 and 2. It is passed to updateHistory with
                // the id it was inserted under.
                ScanResultUtils.updateHistory(historyBean!!)
            }
        }
    }
}
