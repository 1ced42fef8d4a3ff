/*
 * Stores the day an ad was last shown in a private preferences file. Writes go through an instance
 * from change(), while reads go straight through the companion's lastDayShowedAd, which returns 0
 * until a day has been set.
 */
package com.fennedor.kfdpl.kfd.shared

import android.content.Context
import android.content.SharedPreferences

import com.fennedor.kfdpl.kfd.KfdApplication

class AppSharedPreferences private constructor() {

    private val editor: SharedPreferences.Editor

    init {
        this.editor = sharedPreferences.edit()
    }

    fun setLastShowedAd(day: Int) {
        editor.putInt(KEY_LAST_DAY_SHOWED_AD, day).apply()
    }

    /**
     * Wipes every key in this file, not just the ad day.
     */
    fun clear() {
        editor.clear().apply()
    }

    companion object {

        fun change(): AppSharedPreferences {
            return AppSharedPreferences()
        }

        private const val FILE_NAME = ".user"

        /**
         * Fetched again through the application instance on every access rather than kept in a
         * field.
         */
        private val sharedPreferences: SharedPreferences
            get() = KfdApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

        // KEYS

        private const val KEY_LAST_DAY_SHOWED_AD = "day_showed_ad"

        // VALUES

        val lastDayShowedAd: Int
            get() = sharedPreferences.getInt(KEY_LAST_DAY_SHOWED_AD, 0)
    }

}
