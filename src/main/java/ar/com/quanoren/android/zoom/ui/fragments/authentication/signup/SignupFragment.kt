/*
 * Collects email, password and confirmation from the signup screen, hands them to SignupPresenter,
 * and shows whatever the presenter reports back through the ISignupView callbacks. Each tap on the
 * signup button first clears all error styling and then calls doSignup with the three raw texts.
 * Field callbacks give inputs the error background. For format, range and mismatch problems they
 * also show a message under the field. Outcome callbacks navigate onward or show a toast. Every
 * callback looks up views through view!!, so it must run while the fragment's view exists.
 */
package ar.com.quanoren.android.zoom.ui.fragments.authentication.signup

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ZoomApplication
import ar.com.quanoren.android.zoom.ui.activities.OnBoardingActivity
import ar.com.quanoren.android.zoom.ui.fragments.authentication.login.ISignupView
import ar.com.quanoren.android.zoom.ui.fragments.authentication.login.SignupPresenter
import ar.com.quanoren.android.zoom.utils.ToastUtils
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment
import ar.com.torlavan.wolmo.core.util.NavigationUtils

class SignupFragment : WolmoFragment<SignupPresenter>(), ISignupView {

    companion object {
        /**
         * The fragment takes no parameters, so the Bundle is left empty.
         */
        public fun newInstance(): SignupFragment {
            val bundle = Bundle()

            val signUpFragment = SignupFragment()
            signUpFragment.arguments = bundle

            return signUpFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.signup_button).setOnClickListener {
            // Restores every field and message to its normal state before the inputs go to the
            // presenter, so error styling from an earlier attempt does not linger into this one.
            resetLayout()
            // Texts are passed untrimmed, in the order email, password, confirmation.
            presenter.doSignup(
                view.findViewById<EditText>(R.id.signup_email).text.toString(),
                view.findViewById<EditText>(R.id.signup_password).text.toString(),
                view.findViewById<EditText>(R.id.signup_confirm_password).text.toString()
            )
        }

        view.findViewById<TextView>(R.id.signup_login_button).setOnClickListener {
            // Leaves signup by finishing the host activity. When the fragment is detached,
            // activity is null and the tap does nothing.
            activity?.finish()
        }
    }

    override fun init() {
        // Do nothing
    }

    override fun createPresenter(): SignupPresenter {
        // The presenter receives this fragment as its ISignupView, together with
        // ZoomApplication.services.
        return SignupPresenter(this, ZoomApplication.services)
    }

    override fun layout(): Int {
        return R.layout.fragment_signup
    }

    /**
     * The blank-field callbacks only swap the background and show no message text, unlike the
     * invalid-value callbacks.
     */
    override fun onBlankEmail() {
        view!!.findViewById<EditText>(R.id.signup_email).background = resources.getDrawable(R.drawable.zoom_input_error)
    }

    override fun onBlankPassword() {
        view!!.findViewById<EditText>(R.id.signup_password).background = resources.getDrawable(R.drawable.zoom_input_error)
    }

    override fun onBlankConfirmPassword() {
        view!!.findViewById<EditText>(R.id.signup_confirm_password).background = resources.getDrawable(R.drawable.zoom_input_error)
    }

    override fun onInvalidEmail() {
        view!!.findViewById<EditText>(R.id.signup_email).background = resources.getDrawable(R.drawable.zoom_input_error)

        view!!.findViewById<TextView>(R.id.signup_email_error_message).text = resources.getString(R.string.error_message_invalid_format)
        view!!.findViewById<TextView>(R.id.signup_email_error_message).visibility = View.VISIBLE
    }

    override fun onInvalidPassword() {
        view!!.findViewById<EditText>(R.id.signup_password).background = resources.getDrawable(R.drawable.zoom_input_error)

        // Length problems go through onInvalidPasswordRange instead, so this message uses the
        // spaces resource.
        view!!.findViewById<TextView>(R.id.signup_password_error_message).text = resources.getString(R.string.error_message_password_contains_spaces)
        view!!.findViewById<TextView>(R.id.signup_password_error_message).visibility = View.VISIBLE
    }

    override fun onInvalidPasswordRange() {
        view!!.findViewById<EditText>(R.id.signup_password).background = resources.getDrawable(R.drawable.zoom_input_error)

        // Both bounds fill the string's format arguments, minimum first and maximum second.
        view!!.findViewById<TextView>(R.id.signup_password_error_message).text = resources.getString(
            R.string.error_message_password_out_of_range,
            BaseConfiguration.Password.MIN_PASSWORD_LENGTH,
            BaseConfiguration.Password.MAX_PASSWORD_LENGTH
        )
        view!!.findViewById<TextView>(R.id.signup_password_error_message).visibility = View.VISIBLE
    }

    override fun onConfirmPasswordDontMatch() {
        // A mismatch marks both password fields, but the message appears only under the
        // confirmation field.
        view!!.findViewById<EditText>(R.id.signup_password).background = resources.getDrawable(R.drawable.zoom_input_error)
        view!!.findViewById<EditText>(R.id.signup_confirm_password).background = resources.getDrawable(R.drawable.zoom_input_error)

        view!!.findViewById<TextView>(R.id.signup_confirm_password_error_message).text = resources.getString(R.string.error_message_password_dont_match)
        view!!.findViewById<TextView>(R.id.signup_confirm_password_error_message).visibility = View.VISIBLE
    }

    override fun onSignupComplete() {
        // context!! throws if the fragment is already detached when signup completes.
        NavigationUtils.jumpToClearingTask(context!!, OnBoardingActivity::class.java)
    }

    override fun onSignupFailed(errorCode: Int) {
        // Only UNPROCESSABLE_ENTITY is read as an existing account. Every other code gets the
        // generic message.
        if (errorCode == BaseConfiguration.Error.UNPROCESSABLE_ENTITY) {
            ToastUtils.show(getString(R.string.error_message_user_already_exists))
        } else {
            ToastUtils.show(getString(R.string.error_message_generic))
        }
    }

    /**
     * Unlike onSignupFailed, this callback carries no error code and always shows the
     * connection-error toast.
     */
    override fun onSignupFailure() {
        ToastUtils.show(getString(R.string.error_message_connection_error))
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden message views' space in the layout.
     */
    private fun resetLayout() {
        view!!.findViewById<EditText>(R.id.signup_email).background = resources.getDrawable(R.drawable.zoom_input)
        view!!.findViewById<TextView>(R.id.signup_email_error_message).visibility = View.INVISIBLE

        view!!.findViewById<EditText>(R.id.signup_password).background = resources.getDrawable(R.drawable.zoom_input)
        view!!.findViewById<TextView>(R.id.signup_password_error_message).visibility = View.INVISIBLE

        view!!.findViewById<EditText>(R.id.signup_confirm_password).background = resources.getDrawable(R.drawable.zoom_input)
        view!!.findViewById<TextView>(R.id.signup_confirm_password_error_message).visibility = View.INVISIBLE
    }
}
