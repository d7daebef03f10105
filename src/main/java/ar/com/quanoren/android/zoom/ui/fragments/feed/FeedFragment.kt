/*
 * Hosts a two-page feed, news then video, in a ViewPager linked to a DachshundTabLayout. A toolbar
 * above it shows today's date and a settings menu. init() builds the pager adapter. onViewCreated
 * attaches the adapter, picks the starting page from the notification type given to newInstance,
 * links tabs and pager in both directions, and styles the tab indicator with a gradient.
 */
package ar.com.quanoren.android.zoom.ui.fragments.feed

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.DefaultOnTabSelectedListener
import ar.com.quanoren.android.zoom.ui.FeedPagerAdapter
import ar.com.quanoren.android.zoom.ui.activities.SettingsActivity
import ar.com.quanoren.android.zoom.ui.fragments.newsFeed.NewsFeedFragment
import ar.com.quanoren.android.zoom.ui.fragments.videoFeed.VideoFeedFragment
import ar.com.quanoren.android.zoom.utils.CustomIndicator
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment

import com.kekstudio.dachshundtablayout.DachshundTabLayout

import java.util.Locale

import org.joda.time.DateTime

class FeedFragment : WolmoFragment<FeedPresenter>(), IFeedView {

    /**
     * Assigned in init(). onViewCreated reads it, so init() must have run first or the lateinit
     * access throws.
     */
    private lateinit var mPagerAdapter: FeedPagerAdapter

    /**
     * Chooses the starting page. It stays 0 unless newInstance(notifType) gets a non-null value.
     */
    private var mNotifType = 0

    /**
     * Only the settings item acts, and it opens SettingsActivity.
     */
    private val mToolbarMenuListener = Toolbar.OnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.settings -> {
                val intent = Intent(context, SettingsActivity::class.java)
                startActivity(intent)
            }
        }
        return@OnMenuItemClickListener false
    }

    companion object {

        val NOTIFICATION_TYPE = "NOTIFICATION_TYPE"

        fun newInstance() = FeedFragment().apply {
            this.arguments = Bundle()
        }

        fun newInstance(notifType: Int?) = FeedFragment().apply {
            this.arguments = Bundle()
            // A null type leaves mNotifType at 0.
            notifType?.let {
                this.mNotifType = notifType
            }
        }
    }

    override fun init() {
        // Pages are added in this order: news, then video.
        mPagerAdapter = FeedPagerAdapter(childFragmentManager)
        mPagerAdapter.addFragment(NewsFeedFragment.newInstance())
        mPagerAdapter.addFragment(VideoFeedFragment.newInstance())
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbar()

        // Read once per view creation. The month name is formatted in es-ES through the MONTH
        // pattern.
        val date = DateTime()

        view.findViewById<TextView>(R.id.toolbar_date).text = getString(
            R.string.date_full_format,
            date.dayOfMonth,
            date.toString(BaseConfiguration.DateTimeFormat.MONTH, Locale("es", "ES")),
            date.year
        )

        view.findViewById<ViewPager>(R.id.fragment_feed_pager).adapter = mPagerAdapter
        // Types below 2, including the default 0, open DEFAULT_TAB_INDEX, and exactly 2 opens
        // Videos.TAB_INDEX. Anything above 2 sets neither and leaves currentItem as the pager has
        // it. Example: newInstance(null) keeps 0, so the default tab opens.
        if (mNotifType < 2) {
            view.findViewById<ViewPager>(R.id.fragment_feed_pager).currentItem = BaseConfiguration.Feed.DEFAULT_TAB_INDEX
        }

        if (mNotifType == 2) {
            view.findViewById<ViewPager>(R.id.fragment_feed_pager).currentItem = BaseConfiguration.Feed.Videos.TAB_INDEX
        }

        // Removes page listeners already on the pager before setupWithViewPager and the extra
        // TabLayoutOnPageChangeListener are added; that listener keeps the tab strip following
        // swipes.
        view.findViewById<ViewPager>(R.id.fragment_feed_pager).clearOnPageChangeListeners()
        view.findViewById<DachshundTabLayout>(R.id.fragment_tabs_tablayout).setupWithViewPager(
            view.findViewById<ViewPager>(R.id.fragment_feed_pager),
            true
        )
        view.findViewById<ViewPager>(R.id.fragment_feed_pager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(
            view.findViewById<DachshundTabLayout>(R.id.fragment_tabs_tablayout)
        ))
        // The gradient runs from the start color to the end color and becomes the tab layout's
        // animated indicator.
        val indicator = CustomIndicator(view.findViewById<DachshundTabLayout>(R.id.fragment_tabs_tablayout))
        indicator.setSelectedTabIndicatorGradient(
            resources.getColor(R.color.zoom_tabs_gradient_start),
            resources.getColor(R.color.zoom_tabs_gradient_end)
        )
        view.findViewById<DachshundTabLayout>(R.id.fragment_tabs_tablayout).setAnimatedIndicator(indicator)
        // Tapping a tab moves the pager to the same position.
        view.findViewById<DachshundTabLayout>(R.id.fragment_tabs_tablayout).addOnTabSelectedListener(object : DefaultOnTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                this@FeedFragment.view!!.findViewById<ViewPager>(R.id.fragment_feed_pager).currentItem = tab.position
            }
        })
    }

    private fun setToolbar() {
        view!!.findViewById<Toolbar>(R.id.fragment_tabs_toolbar).inflateMenu(R.menu.feed_menu)
        view!!.findViewById<Toolbar>(R.id.fragment_tabs_toolbar).setOnMenuItemClickListener(mToolbarMenuListener)
    }

    override fun createPresenter(): FeedPresenter {
        return FeedPresenter(this)
    }

    override fun layout(): Int {
        return R.layout.fragment_feed_layout
    }
}
