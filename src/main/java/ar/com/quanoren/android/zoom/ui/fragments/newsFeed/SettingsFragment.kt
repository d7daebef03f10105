/*
 * Settings screen with entries for account, text size, terms, password and notifications, plus a
 * logout button. Each entry opens its own activity through NavigationUtils. Logout goes to a
 * SettingsPresenter built with ZoomApplication.services, which reports back through
 * onLogoutComplete, onLogoutFailed or onLogoutFailure. A successful logout and an unauthorized
 * failure both send the user to LoginActivity in a cleared task, while other failures only show a
 * toast.
 */
package ar.com.quanoren.android.zoom.ui.fragments.newsFeed

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ZoomApplication
import ar.com.quanoren.android.zoom.ui.activities.ChangePasswordActivity
import ar.com.quanoren.android.zoom.ui.activities.FontSizeActivity
import ar.com.quanoren.android.zoom.ui.activities.LoginActivity
import ar.com.quanoren.android.zoom.ui.activities.NotificationsActivity
import ar.com.quanoren.android.zoom.ui.activities.SubscriptionActivity
import ar.com.quanoren.android.zoom.ui.activities.TermsConditionsActivity
import ar.com.quanoren.android.zoom.ui.fragments.feed.ISettingsView
import ar.com.quanoren.android.zoom.ui.fragments.settings.SettingsPresenter
import ar.com.quanoren.android.zoom.utils.ToastUtils
import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment
import ar.com.torlavan.wolmo.core.util.NavigationUtils

/**
 * A simple fragment with instantiation helper
 */
class SettingsFragment : WolmoFragment<SettingsPresenter>(), ISettingsView {

    /**
     * Apply in this method all no-view recycle operations to be made in onCreateView
     */
    override fun init() {
    }

    /**
     * Listeners are attached here and not in init, because they need the created view;
     * requireView() throws before it exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar()
        // The click only starts logout; any navigation waits for the presenter's callback.
        requireView().findViewById<AppCompatButton>(R.id.logout_button).setOnClickListener {
            presenter.doLogout()
        }

        requireView().findViewById<FrameLayout>(R.id.settings_account).setOnClickListener {
            // In every entry listener, context!! throws if the fragment is detached when the click
            // is handled.
            NavigationUtils.jumpTo(context!!, SubscriptionActivity::class.java)
        }

        requireView().findViewById<FrameLayout>(R.id.settings_text_size).setOnClickListener {
            NavigationUtils.jumpTo(context!!, FontSizeActivity::class.java)
        }

        requireView().findViewById<FrameLayout>(R.id.settings_terms_and_conditions).setOnClickListener {
            NavigationUtils.jumpTo(context!!, TermsConditionsActivity::class.java)
        }

        requireView().findViewById<FrameLayout>(R.id.settings_change_password).setOnClickListener {
            NavigationUtils.jumpTo(context!!, ChangePasswordActivity::class.java)
        }

        requireView().findViewById<FrameLayout>(R.id.settings_notifications).setOnClickListener {
            NavigationUtils.jumpTo(context!!, NotificationsActivity::class.java)
        }

    }

    /**
     * Give a layout to your fragment
     */
    override fun layout() = R.layout.fragment_settings

    /**
     * Instantiate your presenter
     */
    override fun createPresenter() = SettingsPresenter(this, ZoomApplication.services)

    /**
     * The back arrow calls the host activity's onBackPressed and is ignored while the fragment is
     * detached.
     */
    private fun setToolbar() {
        requireView().findViewById<Toolbar>(R.id.fragment_toolbar).apply {
            navigationIcon = this@SettingsFragment.resources.getDrawable(R.drawable.ic_back)
        }

        requireView().findViewById<Toolbar>(R.id.fragment_toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    companion object {
        fun newInstance(): SettingsFragment = SettingsFragment().apply {
            val args = Bundle()
            arguments = args
        }
    }

    /**
     * Opens LoginActivity in a cleared task and also finishes the current activity, skipping
     * finish if it is already detached.
     */
    override fun onLogoutComplete() {
        NavigationUtils.jumpToClearingTask(context!!, LoginActivity::class.java)
        activity?.finish()
    }

    /**
     * Only UNAUTHORIZED ends the session locally and opens login, without calling finish as
     * onLogoutComplete does. Any other code keeps the user signed in and shows the generic error
     * toast.
     */
    override fun onLogoutFailed(errorCode: Int) {
        // On unauthorized response, close session and redirect to login
        if (errorCode == BaseConfiguration.Error.UNAUTHORIZED) {
            UserSession.close()
            NavigationUtils.jumpToClearingTask(context!!, LoginActivity::class.java)
        } else {
            ToastUtils.show(getString(R.string.error_message_generic))
        }
    }

    /**
     * A connection failure leaves the session and the screen as they are and only shows the
     * connection-error toast.
     */
    override fun onLogoutFailure() {
        ToastUtils.show(getString(R.string.error_message_connection_error))
    }
}
