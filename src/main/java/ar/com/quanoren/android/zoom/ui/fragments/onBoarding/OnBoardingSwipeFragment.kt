/*
 * Hosts the onboarding pages in a pager and wires each page's continue action to move through it.
 * init builds the pager adapter on the child fragment manager and fills it with three pages.
 * onViewCreated then attaches that adapter to the pager view. The first two pages advance the
 * pager by one page when they report continue, while the last page leaves onboarding by opening
 * FeedActivity.
 */
package ar.com.quanoren.android.zoom.ui.fragments.onBoarding

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.OnBoardingSwipePagerAdapter
import ar.com.quanoren.android.zoom.ui.activities.FeedActivity
import ar.com.quanoren.android.zoom.ui.fragments.onBoarding.introduction.OnBoardingIntroductionFragment
import ar.com.quanoren.android.zoom.ui.fragments.onBoarding.notifications.OnBoardingNotificationsFragment
import ar.com.quanoren.android.zoom.ui.fragments.onBoarding.start.OnBoardingStartFragment
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment
import ar.com.torlavan.wolmo.core.util.NavigationUtils
import kotlinx.android.synthetic.main.fragment_on_boarding.*

class OnBoardingSwipeFragment : WolmoFragment<OnBoardingSwipePresenter>(), IOnBoardingSwipeView {

    // Set in init and read in onViewCreated; if onViewCreated ran first, reading this lateinit
    // field would throw.
    private lateinit var mPagerAdapter : OnBoardingSwipePagerAdapter

    companion object {
        /**
         * The arguments bundle is empty, so no state is passed to the fragment through it.
         */
        fun newInstance(): OnBoardingSwipeFragment {
            val bundle = Bundle()
            val fragment = OnBoardingSwipeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun init() {
        // Uses childFragmentManager because the pages are fragments nested inside this one.
        mPagerAdapter = OnBoardingSwipePagerAdapter(childFragmentManager)
        mPagerAdapter.addFragments(this.onBoardingFragments())
    }

    override fun layout(): Int {
        return R.layout.fragment_on_boarding
    }

    override fun createPresenter(): OnBoardingSwipePresenter {
        return OnBoardingSwipePresenter(this)
    }

    // Builds the pages in display order: introduction, notifications, start. Each page gets its
    // constant from BaseConfiguration and a continue listener that decides what happens when that
    // page reports it is done.
    private fun onBoardingFragments(): ArrayList<Fragment> {
        val list: ArrayList<Fragment> = ArrayList<Fragment>()
        val onBoardingIntroductionFragment = OnBoardingIntroductionFragment.newInstance(BaseConfiguration.OnBoarding.Introduction.INDEX)
        onBoardingIntroductionFragment.setGoOnListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Moves from page 0 to page 1; the pager view is looked up only when the click
                // happens, so it must exist by then.
                on_boarding_swipe_pager.currentItem += 1
            }
        })
        list.add(onBoardingIntroductionFragment)

        val onBoardingNotificationsFragment = OnBoardingNotificationsFragment.newInstance(BaseConfiguration.OnBoarding.Notifications.INDEX)
        onBoardingNotificationsFragment.setGoOnListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Moves from page 1 to page 2, the start page; the notifications page calls this
                // only after its server call succeeds.
                on_boarding_swipe_pager.currentItem += 1
            }
        })
        list.add(onBoardingNotificationsFragment)

        val onboardingStartFragment = OnBoardingStartFragment.newInstance(BaseConfiguration.OnBoarding.Start.INDEX)
        onboardingStartFragment.setGoOnListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // On the last page this leaves onboarding instead of advancing; context!! throws
                // if the fragment is no longer attached when the click arrives.
                NavigationUtils.jumpToClearingTask(context!!, FeedActivity::class.java)
            }
        })
        list.add(onboardingStartFragment)

        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching the adapter here, after the view exists, is what makes the pages built in init
        // appear.
        on_boarding_swipe_pager.adapter = mPagerAdapter
    }
}
