/*
 * Builds a horizontal row of text tabs from a ViewPager's adapter and keeps the row and the pager
 * in step both ways. Tapping a tab sets the pager's page, and each page change restyles the tabs
 * and scrolls the selected tab into view. setViewPager needs the pager to have its adapter
 * already, and each call rebuilds the row from the adapter's count and titles.
 */
package com.fennedor.kfdpl.kfd.ui

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import com.fennedor.kfdpl.R

/**
 * One tab per page title of the pager. A tap selects its page, and the current tab stands out.
 */
class PagerSlidingTabStrip(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    /**
     * The scroll view's only child. The tabs live here, and select walks its children by index, so
     * child i must stay the tab for page i.
     */
    private val tabsContainer = LinearLayout(context)

    init {
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        addView(tabsContainer)
    }

    fun setViewPager(pager: ViewPager) {
        // Throws when the pager has no adapter yet.
        val adapter = pager.adapter!!
        tabsContainer.removeAllViews()
        for (position in 0 until adapter.count) {
            val tab = TextView(context)
            tab.text = adapter.getPageTitle(position)
            tab.gravity = Gravity.CENTER
            tab.setSingleLine()
            tab.setPadding(16, 0, 16, 0)
            tab.setOnClickListener { pager.currentItem = position }
            // Width weight 1 lets the tabs share out the spare width when they fit, and
            // isFillViewport stretches the row to the strip's width.
            tabsContainer.addView(tab, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f))
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        // Styles the current page right away, because onPageSelected fires only on later changes.
        select(pager.currentItem)
    }

    private fun select(position: Int) {
        for (i in 0 until tabsContainer.childCount) {
            val tab = tabsContainer.getChildAt(i) as TextView
            val selected = i == position
            tab.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            tab.setTextColor(ContextCompat.getColor(context, if (selected) R.color.tab_selected_text else R.color.tab_text))
            tab.setBackgroundResource(if (selected) R.color.tab_selected else R.color.tab_background)
            tab.isSelected = selected
        }
        val current = tabsContainer.getChildAt(position)
        // getChildAt returns null for a position with no tab, and then there is no scrolling.
        if (current != null) {
            // Scrolls until the selected tab's left edge meets the strip's left edge, clamped
            // where the row ends.
            smoothScrollTo(current.left, 0)
        }
    }
}
