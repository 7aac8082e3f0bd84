/*
 * Shows a deep-clean screen that animates a size figure taken from the ad configuration, then
 * either plays a full-screen video ad or opens FinishActivity with from_statu set to 1. A stored
 * deepscan_time timestamp lets a recent scan skip straight to FinishActivity. The back key is
 * swallowed, so the screen is only left through these paths.
 */
package com.soldalin.onekey.scan.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.soldalin.onekey.scan.R
import com.soldalin.onekey.scan.app.MyApplication
import com.soldalin.onekey.scan.ui.base.BaseActivity
import com.soldalin.onekey.scan.view.NumberAnimTextView
import com.umeng.analytics.MobclickAgent
import app.onekey.scan.core.ad.AdConfigManager
import app.onekey.scan.core.ad.AdPosition
import com.blankj.utilcode.util.SPUtils
import lib.ad.sdk.core.manager.video.FullVideoAd
import lib.ad.sdk.core.manager.video.FullVideoListener
import lib.media.player.core.ui.helper.AdHelper
import java.util.Date

class DeepClearActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_deep_clear


    /**
     * Returns true for every back-key event, both down and up, so the activity never receives a
     * back press.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // 拦截back键
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) true else super.dispatchKeyEvent(event);
    }

    override fun initData() {

        // Records the current time in milliseconds; initView compares against this stored value
        // for its five-minute check.
        SPUtils.getInstance().put("deepscan_time", Date().time)
    }

    override fun initView(savedInstanceState: Bundle?) {

        MobclickAgent.onEvent(this, "yjsmw_deepclear")

        // A deep scan ran within the last five minutes: go straight to the result screen
        if (Date().time - SPUtils.getInstance().getLong("deepscan_time") < 5 * 60 * 1000) {
            val intent = Intent(this, FinishActivity::class.java)
            intent.putExtra("from_statu", 1)
            startActivity(intent)
            // After finish() isFinishing is true, so the check below skips the animation and no ad
            // is requested.
            finish()
        }


        // The count animation lasts 3000 ms, so the end listener fires about three seconds after
        // it starts.
        findViewById<NumberAnimTextView>(R.id.natv).setDuration(3000)
        if (!isFinishing) {
            val totalMemory = AdConfigManager.getInstance().deepSize
            findViewById<NumberAnimTextView>(R.id.natv).animateTo(
                totalMemory.toString(), "0"
            )
            findViewById<NumberAnimTextView>(R.id.natv).setPostfixString("GB")

            findViewById<NumberAnimTextView>(R.id.natv).setOnEndLisenter(object : NumberAnimTextView.OnEndListener {
                override fun onEndListener() {
                    // Starts nothing if the activity was finished while the animation ran.
                    if (isFinishing) return

                    // Show the clean-up video ad when ads are enabled, otherwise open the result screen
                    if (AdHelper.isAdAvailable("AC.getInstance()")) {

                        // When the ad closes, nextClose opens FinishActivity; onLoadSuccess does
                        // nothing.
                        FullVideoAd(
                            AdConfigManager.getInstance().getAdResource(AdPosition.ONE_KEY_CLEAR_VIDEO),
                            this@DeepClearActivity,
                            object : FullVideoListener {
                                override fun onLoadSuccess() {
                                }

                                override fun nextClose() {
                                    // Assigns the activity's own intent property rather than a
                                    // local variable, then launches it.
                                    intent = Intent(this@DeepClearActivity, FinishActivity::class.java)
                                    intent.putExtra("from_statu", 1)
                                    startActivity(intent)
                                    finish()
                                }

                                fun onAdPlaying() {
                                    (applicationContext as MyApplication).showShortToast("正在运行中，请勿退出")
                                }
                            }).load()
                    } else {
                        val intent = Intent(this@DeepClearActivity, FinishActivity::class.java)
                        intent.putExtra("from_statu", 1)
                        startActivity(intent)
                        finish()
                    }
                }
            })
        }
    }

}
