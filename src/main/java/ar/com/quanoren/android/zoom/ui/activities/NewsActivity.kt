/*
 * Hosts the swipeable news reader for a list of articles, opened at a chosen position.
 * handleArguments reads the serialized article list and the start index from the launch bundle,
 * and init passes both to NewsFeedSwipeFragment.newInstance.
 */
package ar.com.quanoren.android.zoom.ui.activities

import android.os.Bundle

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.model.NewsModel
import ar.com.quanoren.android.zoom.ui.fragments.newsFeed.NewsFeedSwipeFragment

import kotlinx.android.synthetic.main.activity_single_fragment_layout.*

class NewsActivity : ZoomActivity() {

    // Set only when handleArguments finds both keys; if init ran without that, reading this
    // lateinit property would throw.
    private lateinit var mArticles: ArrayList<NewsModel>
    private var mCurrentArticle: Int = 0

    override fun init() {
        replaceFragment(fragment_container.id, NewsFeedSwipeFragment.newInstance(mArticles, mCurrentArticle))
    }

    override fun handleArguments(args: Bundle?): Boolean {
        if (args != null) {
            if (args.containsKey(NewsFeedSwipeFragment.CURRENT_ARTICLE_TAG)
                    && args.containsKey(NewsFeedSwipeFragment.ARTICLES_TAG)) {
                @Suppress("UNCHECKED_CAST")
                mArticles = args.getSerializable(NewsFeedSwipeFragment.ARTICLES_TAG) as ArrayList<NewsModel>
                mCurrentArticle = args.getInt(NewsFeedSwipeFragment.CURRENT_ARTICLE_TAG)
                return true
            }
        }

        return false
    }

    override fun layout() = R.layout.activity_single_fragment_layout
}
