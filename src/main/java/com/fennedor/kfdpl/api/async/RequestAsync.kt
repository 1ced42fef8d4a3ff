/*
 * Runs a subclass-supplied Retrofit call on a background thread and reports its outcome to a
 * Callback on the main thread. doInBackground stores either the response or the thrown failure in
 * fields. onPostExecute reads them, calls one callback method, then clears the fields and params.
 */
package com.fennedor.kfdpl.api.async

import android.os.AsyncTask

import java.io.IOException

import retrofit2.Response

/**
 * Abstract class for asynchronous calls.
 */
abstract class RequestAsync<SUCCESS, PARAMS> @JvmOverloads constructor(private val callback: Callback<SUCCESS>?,
                                             private var params: PARAMS? = null) : AsyncTask<Void, Void, Void>() {

    private var response: Response<SUCCESS>? = null
    private var dataFailure: Throwable? = null

    /**
     * Execute request call.
     * @param params - method parameters
     */
    protected abstract fun executeInBackground(params: PARAMS?): Response<SUCCESS>

    override fun doInBackground(vararg voids: Void?): Void? {
        try {
            response = executeInBackground(params)
        } catch (throwable: Throwable) {
            dataFailure = throwable
        }
        return null
    }

    override fun onPostExecute(result: Void?) {
        if (null != callback) {
            handle(callback)
        }
        // Clearing runs even when there is no callback, so the response and params are released
        // after each run.
        clearData()
    }

    private fun clearData() {
        response = null
        dataFailure = null
        params = null
    }

    private fun handle(callback: Callback<SUCCESS>) {
        // A stored response takes priority; a null response means executeInBackground threw, so
        // dataFailure holds the error.
        if (null != response) {
            handleResponse(callback, response!!)
        } else if (dataFailure is IOException) {
            callback.onConnectionException(dataFailure as IOException)
        } else {
            callback.onException(dataFailure!!)
        }
    }

    override fun onCancelled() {
        super.onCancelled()
        clearData()
    }

    private fun handleResponse(callback: Callback<SUCCESS>, response: Response<SUCCESS>) {
        // A non-2xx status is still a response, so it goes to onFailed rather than to an exception
        // method.
        if (response.isSuccessful) {
            callback.onSuccess(response.body())
        } else {
            callback.onFailed(response)
        }
    }
}
