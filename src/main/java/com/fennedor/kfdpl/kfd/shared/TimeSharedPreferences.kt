/*
 * Records millisecond timestamps under caller-chosen keys in a private preferences file. Writes go
 * through an instance from change(), and getLastTime reads a key back.
 */
package com.fennedor.kfdpl.kfd.shared

import android.content.Context
import android.content.SharedPreferences

import com.fennedor.kfdpl.kfd.KfdApplication

import kotlin.jvm.JvmOverloads

class TimeSharedPreferences private constructor() {

    private val editor: SharedPreferences.Editor

    init {
        this.editor = sharedPreferences.edit()
    }

    /**
     * JvmOverloads gives Java callers a one-argument form that stamps the current time.
     */
    @JvmOverloads
    fun setKey(key: String, time: Long = System.currentTimeMillis()) {
        editor.putLong(key, time).apply()
    }

    fun clear() {
        editor.clear().apply()
    }

    companion object {

        fun change(): TimeSharedPreferences {
            return TimeSharedPreferences()
        }

        private const val FILE_NAME = ".time"

        private val sharedPreferences: SharedPreferences
            get() = KfdApplication.instance
                    .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

        // KEYS

        val KEY_LAST_SHOWED_RATE_DIALOG = "key_lat_showed"
        val KEY_LAST_RATE_ACTION = "last_rate_action"

        // VALUES

        fun getLastTime(key: String): Long {
            // A missing key returns -1, which callers can tell apart from any real epoch time.
            return sharedPreferences.getLong(key, -1)
        }

    }

}
