/*
 * Requests an OCR access token with a key pair and records in MMKV under "hasGotToken" whether it
 * succeeded. It then reports the outcome to an optional listener. Two specific error codes also
 * show a toast; other codes are only logged.
 */
package com.soldalin.onekey.scan.ui.scan

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.soldalin.onekey.scan.util.MmkvUtil

object OcrUtil {

    interface InitListener {
        fun onResult(success: Boolean?)
    }

    fun initOcr(context: Context, listener: InitListener? = null) {
        /**
         * 用明文ak，sk初始化
         */
        OCR.getInstance(context).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                Log.e("AK，SK方式获取token成功", "信息")
                // The flag is written before the listener runs, so code inside the callback that
                // reads "hasGotToken" already sees the new value.
                MmkvUtil.set("hasGotToken", true)
                listener?.onResult(true)
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                Log.e("AK，SK方式获取token失败", error.message.toString())
                // Only 283504 and 283602 get a user message, about the network and the device
                // clock respectively; any other code goes straight on to the flag and the
                // listener.
                when (error.errorCode) {
                    283504 -> {
                        toToast(context, "请检查网络是否连接!")
                    }
                    283602 -> {
                        toToast(context, "请确保不要改变设备的本地时间!")
                    }
                }

                MmkvUtil.set("hasGotToken", false)
                listener?.onResult(false)
            }
        }, context, "YOUR_API_KEY", "YOUR_SECRET_KEY")
    }

    /**
     * The toast is posted to the main looper, so the callback thread goes on to report the result.
     */
    private fun toToast(context: Context, msg: String) {
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
    }
}
