/*
 * Fetches configuration for SplashViewModel with the given request body on the IO dispatcher and
 * stores the data in configResult when the call succeeds.
 */
package app.scan.task

import com.soldalin.onekey.scan.bean.GetAdTypeRequest
import com.soldalin.onekey.scan.bean.base.ResultData
import com.soldalin.onekey.scan.vm.SplashViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashConfigFetchCoroutine(
    private val viewModel: SplashViewModel,
    private val body: GetAdTypeRequest
) {
    suspend fun run() {
        val data = withContext(Dispatchers.IO) { viewModel.repository.fetchConfig(body) }
        // On failure configResult keeps its previous value.
        if (data is ResultData.Success) viewModel.configResult.value = data.data
    }
}
