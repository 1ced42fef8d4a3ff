/*
 * Runs the app's five-tab home screen. onCreate binds a ViewPager, filled by MyPagerAdapter, to
 * the tab strip, sets up the Facebook SDK, and may open the ad screen. onResume rechecks the rate
 * dialog and the token service each time the screen returns.
 */
package com.fennedor.kfdpl.kfd.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.Menu
import android.view.MenuItem

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.fcm.token.SendTokenService
import com.fennedor.kfdpl.kfd.activity.base.BaseActivity
import com.fennedor.kfdpl.kfd.dialog.RateDialog
import com.fennedor.kfdpl.kfd.fragment.ArticleListFragment
import com.fennedor.kfdpl.kfd.fragment.CategoryListFragment
import com.fennedor.kfdpl.kfd.fragment.ChannelListFragment
import com.fennedor.kfdpl.kfd.fragment.PlanListFragment
import com.fennedor.kfdpl.kfd.fragment.ProductCategoryListFragment
import com.fennedor.kfdpl.kfd.helper.TimeHelper
import com.fennedor.kfdpl.kfd.ui.PagerSlidingTabStrip

class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Get the ViewPager and set it's PagerAdapter so that it can display items
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        val pagerSlidingTabStrip = findViewById<PagerSlidingTabStrip>(R.id.tabs)

        // sdkInitialize comes first so the SDK is ready before activateApp logs the activation
        // under facebook_app_id.
        FacebookSdk.sdkInitialize(applicationContext)
        AppEventsLogger.activateApp(application, getString(R.string.facebook_app_id))

        val pagerAdapter = MyPagerAdapter(supportFragmentManager)
        viewPager.adapter = pagerAdapter

        pagerSlidingTabStrip.setViewPager(viewPager)

        // Checked only here, so the ad screen opens at most once per onCreate, including a
        // recreation after rotation.
        if (TimeHelper.shouldShowAd(this)) {
            startAdActivity(this)
        }
    }

    override fun onResume() {
        super.onResume()

        // These calls are in onResume rather than onCreate, so each return to this screen checks
        // again whether the dialog or the token upload is due.
        RateDialog.showIfCan(this)
        SendTokenService.startServiceIfNeeded(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                // Returning true marks the click as handled, and any other item goes to the base
                // class.
                R.id.action_settings -> {
                    startAboutActivity(this)
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    /**
     * getCount and getPageTitle read TITLES, while getItem maps the same indexes to fragments. The
     * two must keep the same order and length: position 1 shows the second title with a
     * PlanListFragment.
     */
    inner class MyPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        private val TITLES = arrayOf("Ćwiczenia", "Plany", "Artykuły", "Produkty", "Kanał")

        override fun getCount(): Int = TITLES.size

        override fun getPageTitle(position: Int): CharSequence = TITLES[position]

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for a position, so each
         * page is built once and kept; positions above 4 throw.
         */
        override fun getItem(position: Int): Fragment =
                when (position) {
                    0 -> CategoryListFragment()
                    1 -> PlanListFragment()
                    2 -> ArticleListFragment()
                    3 -> ProductCategoryListFragment()
                    4 -> ChannelListFragment()
                    else -> throw RuntimeException("Too big position")
                }
    }
}
