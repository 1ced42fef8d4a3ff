package com.fennedor.kfdpl.api.async

/**
 * SimpleCallback which handles only success and exception cases.
 */
interface SimpleCallback<T> {
    /**
     * data may be null when the background work returned null.
     */
    fun onSuccess(data: T?)
    fun onException(exception: Throwable)
}
