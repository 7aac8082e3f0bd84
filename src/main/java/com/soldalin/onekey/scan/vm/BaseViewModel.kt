/*
 * Runs suspend blocks in viewModelScope, so they are cancelled when the view model is cleared.
 */
package com.soldalin.onekey.scan.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    fun launch(block: suspend () -> Unit): Job = viewModelScope.launch { block() }
}
