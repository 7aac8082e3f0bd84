/*
 * Confirm dialog on dialog_confirm: confirm writes the file, calls sure(true) and dismisses, and
 * cancel calls sure(false) and dismisses. The listener is optional, and with none set both buttons
 * still dismiss.
 */
package com.soldalin.onekey.scan.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.soldalin.onekey.scan.R
import java.io.File

/** Export confirm: writes the text to filesDir/<historyId>-<app_name>.txt. */
class TextDCDialog(context: Context, historyId: Int, text: String?) : Dialog(context) {

    interface OnSelectButtonListener {
        fun sure(select: Boolean)
    }

    private var listener: OnSelectButtonListener? = null

    fun setOnSelectButtonListener(l: OnSelectButtonListener) {
        listener = l
    }

    init {
        setContentView(R.layout.dialog_confirm)
        findViewById<TextView>(R.id.tv_title).text = "导出TXT"
        findViewById<TextView>(R.id.tv_content).text = "将识别结果导出为TXT文件"
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // A historyId of 7 gives "7-" plus app_name plus ".txt"; null text writes an empty
            // file, and an existing file with that name is overwritten.
            File(context.filesDir, "$historyId-${context.getString(R.string.app_name)}.txt").writeText(text ?: "")
            listener?.sure(true)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            listener?.sure(false)
            dismiss()
        }
    }
}
