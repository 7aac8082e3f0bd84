/*
 * Fetches float configuration on the IO dispatcher, passing the caller-supplied headers and
 * request body to the repository, then writes a successful result into floatResult.
 */
package app.scan.task

import com.soldalin.onekey.scan.bean.GetMineAdRequest
import com.soldalin.onekey.scan.bean.base.ResultData
import com.soldalin.onekey.scan.vm.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FloatConfigFetchCoroutine(
    private val viewModel: MainViewModel,
    private val headers: MutableMap<String, String>,
    private val body: GetMineAdRequest
) {
    suspend fun run() {
        val data = withContext(Dispatchers.IO) { viewModel.repository.fetchFloatConfig(headers, body) }
        // The assignment happens after withContext returns, on the caller's context rather than on
        // IO.
        if (data is ResultData.Success) viewModel.floatResult.value = data.data
    }
}
