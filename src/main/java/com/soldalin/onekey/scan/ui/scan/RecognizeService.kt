/*
 * Singleton wrapper over the OCR SDK's general basic recognition: it sends the image at filePath
 * and hands the answer back as a string. The Handler is bound to the main looper rather than the
 * calling thread, so callers may start a request from any thread.
 */
package com.soldalin.onekey.scan.ui.scan

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult
import java.io.File

object RecognizeService {

    interface ServiceListener {
        fun onResult(result: String?)
    }

    // The SDK answers on a worker thread; the listener runs on the main looper, as it shows toasts.
    fun recGeneralBasic(context: Context, filePath: String, listener: ServiceListener) {
        val param = GeneralBasicParams()
        param.setImageFile(File(filePath))
        val main = Handler(Looper.getMainLooper())
        OCR.getInstance(context).recognizeGeneralBasic(param, object : OnResultListener<GeneralResult> {
            override fun onResult(result: GeneralResult) {
                // Success passes the SDK's raw JSON string unchanged.
                main.post { listener.onResult(result.jsonRes) }
            }

            override fun onError(error: OCRError) {
                // Errors reach the same onResult carrying the error message, so the listener gets
                // text in both cases.
                main.post { listener.onResult(error.message) }
            }
        })
    }
}
