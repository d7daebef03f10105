/*
 * Gives the pager one detail page per article plus a trailing end page. Articles may be appended
 * after the adapter is created.
 */
package ar.com.quanoren.android.zoom.ui

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import ar.com.quanoren.android.zoom.model.NewsModel
import ar.com.quanoren.android.zoom.ui.fragments.newsDetail.NewsDetailFragment
import ar.com.quanoren.android.zoom.ui.fragments.newsDetail.NoMoreNewsFragment

/**
 * One detail page per article, in list order, followed by a last page saying there are no more.
 */
class NewsSwipePagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    private val mArticles = ArrayList<NewsModel>()

    fun addFragments(articles: List<NewsModel>) {
        mArticles.addAll(articles)
    }

    /**
     * Positions 0 to size-1 map to articles, and each one is told the total and its own index. The
     * one position past them gives the end page: with 3 articles, positions 0 to 2 are details and
     * position 3 is the end page.
     */
    override fun getItem(position: Int): Fragment =
        if (position < mArticles.size) {
            NewsDetailFragment.newInstance(mArticles[position], mArticles.size, position)
        } else {
            NoMoreNewsFragment.newInstance()
        }

    override fun getCount() = mArticles.size + 1
}
