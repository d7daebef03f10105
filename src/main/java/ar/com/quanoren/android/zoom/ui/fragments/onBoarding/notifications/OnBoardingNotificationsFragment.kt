/*
 * Second onboarding page, where the user turns notifications on or off. Each button asks the
 * presenter to save the choice on the server. The page moves on through the continue listener only
 * when the presenter reports success. Either kind of failure shows a toast and leaves the user on
 * this page to try again.
 */
package ar.com.quanoren.android.zoom.ui.fragments.onBoarding.notifications

import android.os.Bundle
import android.view.View
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ZoomApplication
import ar.com.quanoren.android.zoom.ui.fragments.onBoarding.OnBoardingFragment
import ar.com.quanoren.android.zoom.utils.ToastUtils
import kotlinx.android.synthetic.main.on_boarding_notifications.*

class OnBoardingNotificationsFragment : OnBoardingFragment<OnBoardingNotificationsPresenter>(),
        IOnBoardingNotificationsView {

    companion object {

        fun newInstance(index: Int): OnBoardingNotificationsFragment {
            val bundle = Bundle()
            val fragment = OnBoardingNotificationsFragment()
            fragment.arguments = bundle
            fragment.mIndex = index
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notifications_activate_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Only starts the request; nothing here advances the pager.
                presenter.setNotifications(true)
            }
        })
        notifications_no_activate_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                presenter.setNotifications(false)
            }
        })
    }

    override fun layout(): Int {
        return R.layout.on_boarding_notifications
    }

    override fun init() {
    }

    override fun createPresenter(): OnBoardingNotificationsPresenter {
        // ZoomApplication.services is passed as is, and the presenter throws on first use if it is
        // null.
        return OnBoardingNotificationsPresenter(this, ZoomApplication.services)
    }

    override fun onSetNotificationsSuccessful() {
        val listener = mListener
        if (listener != null) {
            // Forwards this fragment's root view as the clicked view; in the swipe host this
            // advances the pager to the start page.
            listener.onClick(view)
        }
    }

    // The error code is ignored and a generic message is shown instead.
    override fun onSetNotificationsFailed(errorCode: Int) {
        ToastUtils.show(getString(R.string.error_message_generic))
    }

    // No usable response arrived, so a connection error message is shown.
    override fun onSetNotificationsFailure() {
        ToastUtils.show(getString(R.string.error_message_connection_error))
    }
}
