/*
 * Owns its own repository and a LiveData that hands a JSON object result to observers.
 */
package com.soldalin.onekey.scan.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.soldalin.onekey.scan.net.ScanRepository

class FeedbackViewModel : BaseViewModel() {
    val repository = ScanRepository()
    val feedbackResult = MutableLiveData<JsonObject>()
}
