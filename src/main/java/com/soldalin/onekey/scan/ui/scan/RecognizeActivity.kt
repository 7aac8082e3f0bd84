/*
 * Runs text recognition on the last saved capture while showing a preview and a loading animation,
 * then hands a non-empty result to ScanResultActivity. A 50-second timeout, an empty result and a
 * parse failure each show a toast and finish the activity. The preview uses a resized copy in the
 * cache directory, while recognition reads the original file.
 */
package com.soldalin.onekey.scan.ui.scan

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.baidu.ocr.sdk.utils.ImageUtil
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soldalin.onekey.scan.R
import com.soldalin.onekey.scan.bean.ScanBean
import com.soldalin.onekey.scan.ui.base.BaseActivity
import com.blankj.utilcode.util.LogUtils
import java.io.File

class RecognizeActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_recognize
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        val originFile = FileUtil.getSaveFile(this)
        val imagePath = originFile.absolutePath

        // The timestamp file name gives each run its own cache copy; resize is given 1280 by 1280
        // as the target size.
        val file = File(cacheDir, System.currentTimeMillis().toString())
        ImageUtil.resize(imagePath, file.absolutePath, 1280, 1280)
        Glide.with(this).load(file).into(findViewById<ImageView>(R.id.iv_scan_result))
        val animView : LottieAnimationView = findViewById(R.id.animationView)
        animView.visibility = View.VISIBLE

        // This local handler shadows the main-looper field, and the success path below captures it
        // too; the no-argument constructor binds to the calling thread's looper.
        val handler = Handler()
        handler.postDelayed({
            // The isFinishing check skips the toast and finish if the activity has already closed,
            // for example after an empty or failed result.
            if (!isFinishing) {
                Toast.makeText(
                    this,
                    "识别超时，请重新扫描！",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }, 50000)

        RecognizeService.recGeneralBasic(
            this,
            imagePath,
            object : RecognizeService.ServiceListener {
                override fun onResult(result: String?) {
                    try {
                        LogUtils.d("scan result $result -- image${file.absolutePath}")
                        val type = object : TypeToken<ScanBean>() {}.type
                        // A null or malformed result throws here, either from Gson or from
                        // assigning null to the non-null ScanBean, and is handled by the catch
                        // below.
                        val bean: ScanBean = Gson().fromJson(result, type)
                        if (bean.words_result != null && bean.words_result!!.isNotEmpty()) {
                            if (!isFinishing) {
                                // The 2000 ms delay keeps the animation on screen a little longer
                                // before switching; the resized cache path, not the original, is
                                // passed on with request code 1.
                                handler.postDelayed({
                                    animView.visibility = View.GONE
                                    ScanResultActivity.actionStart(
                                        this@RecognizeActivity,
                                        1,
                                        file.absolutePath, null, bean.words_result
                                    )
                                }, 2000)
                            }
                        } else {
                            if (!isFinishing) {
                                Toast.makeText(
                                    this@RecognizeActivity,
                                    "识别结果为空，请重新扫描！",
                                    Toast.LENGTH_SHORT
                                ).show()
                                finish()
                            }
                        }
                    } catch (e: Exception) {
                        if (!isFinishing) {
                            Toast.makeText(
                                this@RecognizeActivity,
                                "识别异常，请重新扫描！",
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                    }
                }
            }
        )
    }

}
