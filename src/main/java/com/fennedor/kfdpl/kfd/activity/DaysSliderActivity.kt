/*
 * Turns a plan's file name into a pager of days. It counts the numbered day files present in the
 * data asset folder, then shows one tab and one DayFragment per day.
 */
package com.fennedor.kfdpl.kfd.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.fennedor.kfdpl.kfd.activity.base.BaseActivity
import com.fennedor.kfdpl.kfd.fragment.DayFragment
import com.fennedor.kfdpl.kfd.ui.showPages
import com.fennedor.kfdpl.kfd.util.Files

private const val EXTRA_FILE = "extra_file"

fun startDaysSliderActivity(context: Context, file: String) {
    val intent = Intent(context, DaysSliderActivity::class.java)
    intent.putExtra(EXTRA_FILE, file)
    context.startActivity(intent)
}

/**
 * One page per day of a plan: the day files are the plan's file name followed by 1, 2, 3...
 */
class DaysSliderActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val file = intent.getStringExtra(EXTRA_FILE)
        val files = assets.list(Files.DATA.trimEnd('/'))!!
        var days = 0
        // Counts consecutive day files from 1 up. With plan1.json and plan2.json present and no
        // plan3.json, days is 2 and the tabs read Dzień 1 and Dzień 2. A gap ends the count, so a
        // plan4.json after a missing plan3.json is never shown.
        while (files.contains("$file${days + 1}.json")) days++
        showPages((1..days).map { "Dzień $it" }) { position -> DayFragment.newInstance(position, file) }
    }
}
