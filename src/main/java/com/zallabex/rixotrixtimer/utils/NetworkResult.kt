/*
 * A request's outcome: Success holds data, Error a possibly null message, and Loading neither.
 */
package com.zallabex.rixotrixtimer.utils

sealed class NetworkResult<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T) : NetworkResult<T>(data)
    class Error<T>(message: String?) : NetworkResult<T>(message = message)
    class Loading<T> : NetworkResult<T>()
}
