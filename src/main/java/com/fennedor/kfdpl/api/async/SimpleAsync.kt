/*
 * Runs a subclass-supplied computation on a background thread and passes its result or thrown
 * error to a SimpleCallback on the main thread. The result and the failure are held in fields
 * between doInBackground and onPostExecute. onPostExecute calls the callback once and then clears
 * both fields and params.
 */
package com.fennedor.kfdpl.api.async

import android.os.AsyncTask

/**
 * Abstract class for asynchronous calls.
 */
abstract class SimpleAsync<SUCCESS, PARAMS> @JvmOverloads constructor(private val callback: SimpleCallback<SUCCESS>?,
                                            private var params: PARAMS? = null) : AsyncTask<Void, Void, Void>() {

    private var dataSuccess: SUCCESS? = null
    private var dataFailure: Throwable? = null

    /**
     * Execute request call.
     * @param params - method parameters
     */
    protected abstract fun executeInBackground(params: PARAMS?): SUCCESS

    override fun doInBackground(vararg voids: Void?): Void? {
        try {
            dataSuccess = executeInBackground(params)
        } catch (throwable: Throwable) {
            dataFailure = throwable
        }
        return null
    }

    override fun onPostExecute(result: Void?) {
        if (null != callback) {
            handle(callback)
        }
        clearData()
    }

    private fun clearData() {
        dataSuccess = null
        dataFailure = null
        params = null
    }

    private fun handle(callback: SimpleCallback<SUCCESS>) {
        // The failure is checked first, so a null result with no exception is still reported
        // through onSuccess.
        if (null != dataFailure) {
            callback.onException(dataFailure!!)
        } else {
            callback.onSuccess(dataSuccess)
        }
    }

    override fun onCancelled() {
        super.onCancelled()
        clearData()
    }
}
