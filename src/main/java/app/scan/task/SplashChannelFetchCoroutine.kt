/*
 * Fetches channel data for SplashViewModel through its repository on the IO dispatcher, and writes
 * channelResult only when the result is a success.
 */
package app.scan.task

import com.soldalin.onekey.scan.bean.base.ResultData
import com.soldalin.onekey.scan.vm.SplashViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashChannelFetchCoroutine(
    private val viewModel: SplashViewModel,
    private val map: MutableMap<String, String>
) {
    suspend fun run() {
        val data = withContext(Dispatchers.IO) { viewModel.repository.fetchChannel(map) }
        // On failure channelResult keeps the value it already had.
        if (data is ResultData.Success) viewModel.channelResult.value = data.data
    }
}
