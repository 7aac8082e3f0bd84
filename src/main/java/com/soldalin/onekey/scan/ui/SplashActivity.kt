/*
 * Results arrive through SplashViewModel's LiveData, and the observers copy them into
 * AdConfigManager, where ad placements read them later. Both requests send the same app source,
 * and the channel query also carries the manifest channel, version name and Android ID.
 */
package com.soldalin.onekey.scan.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.onekey.scan.core.ad.AdConfigManager
import app.scan.task.SplashChannelFetchCoroutine
import app.scan.task.SplashConfigFetchCoroutine
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.soldalin.onekey.scan.R
import com.soldalin.onekey.scan.bean.GetAdTypeRequest
import com.soldalin.onekey.scan.util.ChannelUtil
import com.soldalin.onekey.scan.vm.SplashViewModel

/** Launcher: fetches the ad placements and the channel switch, then opens home. */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        // Replaces the whole placement map each time a config result is posted.
        viewModel.configResult.observe(this) { AdConfigManager.getInstance().setAdResources(it) }
        viewModel.channelResult.observe(this) {
            // Only 0 and 1 change the switch; null or any other value leaves the previous setting,
            // which is false at startup.
            when (it.channelSwitchStatus) {
                0 -> AdConfigManager.getInstance().setChannelSwitch(false)
                1 -> AdConfigManager.getInstance().setChannelSwitch(true)
            }
        }
        val request = GetAdTypeRequest()
        request.appSource = "yjsmw"
        val channelMap = mutableMapOf(
            "appSource" to "yjsmw", "channel" to ChannelUtil.getChannel(this), "channelSub" to "",
            "versionname" to AppUtils.getAppVersionName(), "deviceId" to DeviceUtils.getAndroidID()
        )
        // The config fetch, the channel fetch and the switch to MainActivity are called in this
        // order; finish() removes the splash so that back does not return to it.
        viewModel.launch {
            SplashConfigFetchCoroutine(viewModel, request).run()
            SplashChannelFetchCoroutine(viewModel, channelMap).run()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
