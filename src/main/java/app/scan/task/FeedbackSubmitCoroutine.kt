/*
 * Submits a feedback bean through the view model's repository off the calling thread, then stores
 * the returned data in feedbackResult when the call succeeds.
 */
package app.scan.task

import com.soldalin.onekey.scan.bean.FeedbackBean
import com.soldalin.onekey.scan.bean.base.ResultData
import com.soldalin.onekey.scan.vm.FeedbackViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackSubmitCoroutine(
    private val viewModel: FeedbackViewModel,
    private val bean: FeedbackBean
) {
    suspend fun run() {
        val data = withContext(Dispatchers.IO) { viewModel.repository.submit(bean) }
        // Any other result is dropped silently.
        if (data is ResultData.Success) viewModel.feedbackResult.value = data.data
    }
}
