/*
 * Requests update information on the IO dispatcher and always sets updateResult, so observers get
 * a value whether the call succeeds or fails.
 */
package app.scan.task

import com.soldalin.onekey.scan.bean.UpdateBean
import com.soldalin.onekey.scan.bean.UpdateRequest
import com.soldalin.onekey.scan.bean.base.ResultData
import com.soldalin.onekey.scan.vm.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainUpdateCoroutine(
    private val viewModel: MainViewModel,
    private val body: UpdateRequest
) {
    suspend fun run() {
        val data = withContext(Dispatchers.IO) { viewModel.repository.fetchUpdate(body) }
        if (data is ResultData.Success) {
            viewModel.updateResult.value = data.data
        } else {
            // A non-success result becomes a fresh UpdateBean with status 0 instead of leaving
            // updateResult untouched.
            viewModel.updateResult.value = UpdateBean().apply { status = 0 }
        }
    }
}
