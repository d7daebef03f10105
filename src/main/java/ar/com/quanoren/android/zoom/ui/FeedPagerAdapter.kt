/*
 * Keeps the feed's fragments in a list that only grows and hands them to the pager by position.
 * The page count is the list size, and each tab title is read by the same position.
 */
package ar.com.quanoren.android.zoom.ui

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ZoomApplication

/**
 * Feed pages in the order they are added; the tab titles follow the same order.
 */
class FeedPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private val mFragments = ArrayList<Fragment>()

    fun addFragment(fragment: Fragment) {
        mFragments.add(fragment)
    }

    override fun getItem(position: Int) = mFragments[position]

    override fun getCount() = mFragments.size

    /**
     * The position indexes into the feed_tabs string array, so that array needs at least as many
     * entries as fragments were added, or this lookup throws.
     */
    override fun getPageTitle(position: Int): CharSequence =
        ZoomApplication.instance.resources.getStringArray(R.array.feed_tabs)[position]
}
