/*
 * Owns its own repository, a LiveData for a channel bean and one for ad beans keyed by string.
 */
package com.soldalin.onekey.scan.vm

import androidx.lifecycle.MutableLiveData
import com.soldalin.onekey.scan.bean.AdBean
import com.soldalin.onekey.scan.bean.ChannelBean
import com.soldalin.onekey.scan.net.ScanRepository

class SplashViewModel : BaseViewModel() {
    val repository = ScanRepository()
    val channelResult = MutableLiveData<ChannelBean>()
    val configResult = MutableLiveData<Map<String, AdBean>>()
}
