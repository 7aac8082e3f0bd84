/*
 * Outcome of a repository call: either the data or the caught exception.
 */
package com.soldalin.onekey.scan.bean.base

sealed class ResultData<out T> {
    data class Success<out T>(val data: T) : ResultData<T>()
    data class Error(val exception: Exception) : ResultData<Nothing>()
}
