package ar.com.quanoren.android.zoom.ui.fragments.newsFeed

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.model.NewsModel
import ar.com.quanoren.android.zoom.ui.NewsSwipePagerAdapter
import ar.com.quanoren.android.zoom.ui.fragments.videoFeed.NewsFeedSwipePresenter
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment

/**
 * A simple fragment with instantiation helper
 */
class NewsFeedSwipeFragment : WolmoFragment<NewsFeedSwipePresenter>(), INewsFeedSwipeView {

    /**
     * Apply in this method all no-view recycle operations to be made in onCreateView
     */
    override fun init() {
        // mArticles is lateinit, so this relies on handleArguments having returned true
        // beforehand. Otherwise accessing it throws.
        mPagerAdapter = NewsSwipePagerAdapter(childFragmentManager)
        mPagerAdapter.addFragments(mArticles)
    }

    /**
     * Apply in this method all arguments check needed for correct application behaviour.
     *
     * @return true if arguments are OK, false otherwise.
     */
    override fun handleArguments(args: Bundle?): Boolean {
        // Both keys are required. If either is missing, this returns false and mArticles stays
        // unset.
        if (args != null && args.containsKey(ARTICLES_TAG) && args.containsKey(CURRENT_ARTICLE_TAG)) {
            // This is an unchecked cast, so the bundle must hold an ArrayList<NewsModel>, as
            // newInstance stores it.
            mArticles = args.getSerializable(ARTICLES_TAG) as ArrayList<NewsModel>
            mCurrentArticle = args.getInt(CURRENT_ARTICLE_TAG)
            return true
        }
        return false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is set before currentItem so that the index refers to loaded pages.
        requireView().findViewById<ViewPager>(R.id.news_swipe_pager).adapter = mPagerAdapter
        requireView().findViewById<ViewPager>(R.id.news_swipe_pager).currentItem = mCurrentArticle

    }

    /**
     * Give a layout to your fragment
     */
    override fun layout() = R.layout.news_swipe

    /**
     * Instantiate your presenter
     */
    override fun createPresenter(): NewsFeedSwipePresenter = NewsFeedSwipePresenter(this)


    companion object {

        val ARTICLES_TAG = "ARTICLES_TAG"
        val CURRENT_ARTICLE_TAG = "CURRENT_ARTICLE"

        // The list is stored in the arguments as a Serializable. currentArticle is the index of the
        // first page shown.
        fun newInstance(newsFeed: ArrayList<NewsModel>,
                        currentArticle: Int): NewsFeedSwipeFragment = NewsFeedSwipeFragment().apply {
            val args = Bundle()
            args.putSerializable(ARTICLES_TAG, newsFeed)
            args.putInt(CURRENT_ARTICLE_TAG, currentArticle)
            arguments = args
        }
    }

    private lateinit var mPagerAdapter: NewsSwipePagerAdapter
    private lateinit var mArticles: ArrayList<NewsModel>
    private var mCurrentArticle = 0
}
