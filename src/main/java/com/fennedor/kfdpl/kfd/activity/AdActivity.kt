/*
 * Shows the ad screen and records today as the day it was shown, which the once-a-day check
 * compares with today; the close button just finishes the screen.
 */
package com.fennedor.kfdpl.kfd.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.activity.base.BaseActivity
import com.fennedor.kfdpl.kfd.helper.TimeHelper
import com.fennedor.kfdpl.kfd.shared.AppSharedPreferences

fun startAdActivity(context: Context) {
    context.startActivity(Intent(context, AdActivity::class.java))
}

/**
 * The shop's ad, shown at most once a day: the day it shows is recorded.
 */
class AdActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad)
        // Recorded in onCreate, so opening the screen counts as showing it even if it is closed at
        // once; TimeHelper.today yields one number per calendar day.
        AppSharedPreferences.change().setLastShowedAd(TimeHelper.today)
        findViewById<Button>(R.id.buttonClose).setOnClickListener { finish() }
    }
}
