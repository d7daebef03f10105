/*
 * Runs the login screen: the email and password typed by the user go to a LoginPresenter, which is
 * built with this fragment and ZoomApplication.services. The presenter reports back through the
 * ILoginView callbacks below, which mark fields with the error drawable, fill in error labels,
 * show toasts or open the feed. Every button click first calls resetLayout, so each new attempt
 * starts from a clean layout. The callbacks reach their views through view!!, so they must run
 * while the fragment's view exists.
 */
package ar.com.quanoren.android.zoom.ui.fragments.feed

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ZoomApplication
import ar.com.quanoren.android.zoom.ui.activities.FeedActivity
import ar.com.quanoren.android.zoom.ui.activities.ResetPasswordActivity
import ar.com.quanoren.android.zoom.ui.activities.SignupActivity
import ar.com.quanoren.android.zoom.ui.fragments.authentication.login.ILoginView
import ar.com.quanoren.android.zoom.ui.fragments.authentication.login.LoginPresenter
import ar.com.quanoren.android.zoom.utils.ToastUtils
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment
import ar.com.torlavan.wolmo.core.util.NavigationUtils

class LoginFragment : WolmoFragment<LoginPresenter>(), ILoginView {

    companion object {
        /**
         * Gives the fragment an empty Bundle as its arguments; it reads none of them.
         */
        fun newInstance(): LoginFragment {
            val fragment = LoginFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Nothing to set up here; the click listeners are wired in onViewCreated.
     */
    override fun init() {
    }

    override fun layout(): Int = R.layout.fragment_login

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(this, ZoomApplication.services)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.login_button).setOnClickListener {
            resetLayout()
            // Both fields are read when the button is clicked, so the presenter gets the text as
            // it is at that moment.
            presenter.doLogin(view.findViewById<EditText>(R.id.login_email).text.toString(),
                    view.findViewById<EditText>(R.id.login_password).text.toString())
        }
        view.findViewById<TextView>(R.id.login_signup_button).setOnClickListener {
            resetLayout()
            // context!! throws if the fragment is no longer attached when the link is tapped.
            NavigationUtils.jumpTo(context!!, SignupActivity::class.java)
        }
        view.findViewById<TextView>(R.id.login_reset_password_button).setOnClickListener {
            resetLayout()
            NavigationUtils.jumpTo(context!!, ResetPasswordActivity::class.java)
        }
    }

    /**
     * Restores the normal input drawable and hides both error labels; INVISIBLE keeps the labels'
     * space in the layout.
     */
    private fun resetLayout() {
        view!!.findViewById<EditText>(R.id.login_email).background = resources.getDrawable(R.drawable.zoom_input)
        view!!.findViewById<TextView>(R.id.login_email_error_message).visibility = View.INVISIBLE
        view!!.findViewById<EditText>(R.id.login_password).background = resources.getDrawable(R.drawable.zoom_input)
        view!!.findViewById<TextView>(R.id.login_password_error_message).visibility = View.INVISIBLE
    }

    /**
     * A blank field only gets the error background, with no message text.
     */
    override fun onBlankEmail() {
        view!!.findViewById<EditText>(R.id.login_email).background = resources.getDrawable(R.drawable.zoom_input_error)
    }

    override fun onBlankPassword() {
        view!!.findViewById<EditText>(R.id.login_password).background = resources.getDrawable(R.drawable.zoom_input_error)
    }

    override fun onInvalidEmail() {
        view!!.findViewById<EditText>(R.id.login_email).background = resources.getDrawable(R.drawable.zoom_input_error)
        view!!.findViewById<TextView>(R.id.login_email_error_message).text = resources.getString(R.string.error_message_invalid_format)
        view!!.findViewById<TextView>(R.id.login_email_error_message).visibility = View.VISIBLE
    }

    override fun onInvalidPassword() {
        view!!.findViewById<EditText>(R.id.login_password).background = resources.getDrawable(R.drawable.zoom_input_error)
        view!!.findViewById<TextView>(R.id.login_password_error_message).text =
                resources.getString(R.string.error_message_password_contains_spaces)
        view!!.findViewById<TextView>(R.id.login_password_error_message).visibility = View.VISIBLE
    }

    /**
     * The out-of-range message is formatted with MIN_PASSWORD_LENGTH and MAX_PASSWORD_LENGTH as
     * its format arguments.
     */
    override fun onInvalidPasswordRange() {
        view!!.findViewById<EditText>(R.id.login_password).background = resources.getDrawable(R.drawable.zoom_input_error)
        view!!.findViewById<TextView>(R.id.login_password_error_message).text =
                resources.getString(R.string.error_message_password_out_of_range,
                        BaseConfiguration.Password.MIN_PASSWORD_LENGTH, BaseConfiguration.Password.MAX_PASSWORD_LENGTH)
        view!!.findViewById<TextView>(R.id.login_password_error_message).visibility = View.VISIBLE
    }

    /**
     * Opens FeedActivity through jumpToClearingTask and then finishes the hosting activity;
     * activity?. skips the finish if the fragment is already detached.
     */
    override fun onLoginComplete() {
        NavigationUtils.jumpToClearingTask(context!!, FeedActivity::class.java)
        activity?.finish()
    }

    /**
     * The server answered with an error code. UNAUTHORIZED marks both fields and shows the
     * no-such-user toast; any other code shows only the generic toast and leaves the fields
     * unchanged.
     */
    override fun onLoginFailed(errorCode: Int) {
        if (errorCode == BaseConfiguration.Error.UNAUTHORIZED) {
            view!!.findViewById<EditText>(R.id.login_email).background = resources.getDrawable(R.drawable.zoom_input_error)
            view!!.findViewById<EditText>(R.id.login_password).background = resources.getDrawable(R.drawable.zoom_input_error)
            ToastUtils.show(getString(R.string.error_message_no_such_user))
        } else
            ToastUtils.show(getString(R.string.error_message_generic))
    }

    /**
     * Called when no usable answer arrived; it shows the connection-error toast and leaves the
     * fields unchanged.
     */
    override fun onLoginFailure() {
        ToastUtils.show(getString(R.string.error_message_connection_error))
    }
}
