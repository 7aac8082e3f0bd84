/*
 * Each instance creates its own repository and four LiveData holders: one each for an update,
 * channel and float bean, and one for an ad bean list. All four start with no value.
 */
package com.soldalin.onekey.scan.vm

import androidx.lifecycle.MutableLiveData
import com.soldalin.onekey.scan.bean.AdBean
import com.soldalin.onekey.scan.bean.ChannelBean
import com.soldalin.onekey.scan.bean.FloatBean
import com.soldalin.onekey.scan.bean.UpdateBean
import com.soldalin.onekey.scan.net.ScanRepository

class MainViewModel : BaseViewModel() {
    val repository = ScanRepository()
    val updateResult = MutableLiveData<UpdateBean>()
    val channelResult = MutableLiveData<ChannelBean>()
    val floatResult = MutableLiveData<FloatBean>()
    val mineAdData = MutableLiveData<List<AdBean>>()
}
