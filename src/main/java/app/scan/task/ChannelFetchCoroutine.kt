/*
 * Fetches channel data from the view model's repository on the IO dispatcher and publishes it to
 * channelResult only when the call succeeds.
 */
package app.scan.task

import com.soldalin.onekey.scan.bean.base.ResultData
import com.soldalin.onekey.scan.vm.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChannelFetchCoroutine(
    private val viewModel: MainViewModel,
    private val map: MutableMap<String, String>
) {
    suspend fun run() {
        val data = withContext(Dispatchers.IO) { viewModel.repository.fetchChannel(map) }
        // On failure channelResult is left unchanged, so it gets no new value.
        if (data is ResultData.Success) viewModel.channelResult.value = data.data
    }
}
