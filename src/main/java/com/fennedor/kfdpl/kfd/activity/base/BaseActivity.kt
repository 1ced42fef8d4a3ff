/*
 * Gives every subclass the same action bar: on create it sets the launcher icon, shows the title
 * and home area, and sets a fixed title, so subclasses must call super.onCreate.
 */
package com.fennedor.kfdpl.kfd.activity.base

import android.os.Bundle
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity

import com.fennedor.kfdpl.R

open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBar()
    }

    private fun setActionBar() {
        // Needs a theme that supplies a support action bar; if there is none, the !! throws here.
        supportActionBar!!.setIcon(R.drawable.ic_launcher)
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE or ActionBar.DISPLAY_SHOW_HOME)
        supportActionBar!!.title = "  Atlas ćwiczeń KFD.PL"
    }
}
