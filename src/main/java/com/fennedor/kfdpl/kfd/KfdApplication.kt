package com.fennedor.kfdpl.kfd

import android.app.Application

/**
 * Keeps the application instance for the adapters and preferences that need a context.
 */
class KfdApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: KfdApplication
            private set
    }
}
