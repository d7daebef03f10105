/*
 * Hands onboarding fragments to a pager by position from a list that addFragments appends to. The
 * page count is the list size, so an empty list gives no pages.
 */
package ar.com.quanoren.android.zoom.ui

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Onboarding pages in list order.
 */
class OnBoardingSwipePagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private val mFragments = ArrayList<Fragment>()

    fun addFragments(fragments: List<Fragment>) {
        mFragments.addAll(fragments)
    }

    override fun getItem(position: Int) = mFragments[position]

    override fun getCount() = mFragments.size
}
