/*
 * Puts the shared tabbed layout on an activity. Each title gets one pager page, the given function
 * builds each fragment on demand, and the tab strip is bound to the pager.
 */
package com.fennedor.kfdpl.kfd.ui

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.fennedor.kfdpl.R

/**
 * Shows the pages in the main screen's pager, with one tab per title.
 */
fun FragmentActivity.showPages(titles: List<CharSequence>, page: (Int) -> Fragment) {
    setContentView(R.layout.activity_main)
    val viewPager = findViewById<ViewPager>(R.id.viewpager)
    // FragmentPagerAdapter keeps the fragments it has made in the fragment manager, so a later
    // visit to a position reuses that fragment instead of calling page again.
    viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
        override fun getCount(): Int = titles.size

        override fun getPageTitle(position: Int): CharSequence = titles[position]

        override fun getItem(position: Int): Fragment = page(position)
    }
    // Must come after the adapter is set, because the strip reads the adapter's count and titles.
    findViewById<PagerSlidingTabStrip>(R.id.tabs).setViewPager(viewPager)
}
