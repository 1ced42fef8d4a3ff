/*
 * Opens the about screen: the helper starts it from any context, and the activity only puts its
 * static layout on top of the base activity's own setup.
 */
package com.fennedor.kfdpl.kfd.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.activity.base.BaseActivity

fun startAboutActivity(context: Context) {
    context.startActivity(Intent(context, AboutActivity::class.java))
}

class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
    }
}
