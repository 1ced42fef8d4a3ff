/*
 * Receives one request outcome: a successful body, an unsuccessful HTTP response, an IOException,
 * or any other throwable.
 */
package com.fennedor.kfdpl.api.async

import java.io.IOException

import retrofit2.Response

/**
 * Request callback
 */
interface Callback<T> {
    fun onSuccess(data: T?)
    fun onFailed(response: Response<T>)
    fun onException(exception: Throwable)
    fun onConnectionException(exception: IOException)
}
