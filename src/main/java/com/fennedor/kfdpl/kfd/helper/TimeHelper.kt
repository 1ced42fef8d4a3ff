package com.fennedor.kfdpl.kfd.helper

import android.content.Context
import com.fennedor.kfdpl.kfd.shared.AppSharedPreferences
import java.util.Calendar

object TimeHelper {

    /**
     * Today as one number, for example 2026350 for the 350th day of 2026.
     */
    val today: Int
        get() {
            val calendar = Calendar.getInstance()
            return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
        }

    /**
     * True when no ad has been shown today.
     */
    fun shouldShowAd(context: Context): Boolean = AppSharedPreferences.lastDayShowedAd != today
}
