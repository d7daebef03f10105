/*
 * Screen that collects an email and asks its presenter to send a password reset when the toolbar
 * confirm item is tapped. It clears the previous error state before each attempt. Validation
 * errors then appear on the email field, and request outcomes appear as toasts, through the view
 * callbacks the presenter calls.
 */
package ar.com.quanoren.android.zoom.ui.fragments.authentication.resetPassword

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ZoomApplication
import ar.com.quanoren.android.zoom.utils.ToastUtils
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment
import kotlinx.android.synthetic.main.fragment_reset_password.*

class ResetPasswordFragment : WolmoFragment<ResetPasswordPresenter>(), IResetPasswordView {

    // Returns false, so the click is not reported as handled even when it was acted on.
    private val mToolbarMenuListener = Toolbar.OnMenuItemClickListener { menuItem ->

        if (menuItem.itemId == R.id.confirm_toolbar_button) {
            // Clears earlier error styling first, so only errors from this attempt stay visible.
            resetLayout()
            presenter.doReset(reset_password_email.text.toString())
        }
        false
    }

    companion object {
        fun newInstance(): ResetPasswordFragment {
            val args = Bundle()
            val fragment = ResetPasswordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun init() {
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super so the view exists before the synthetic toolbar reference is used.
        setToolbar()
    }

    override fun layout() = R.layout.fragment_reset_password

    override fun createPresenter() = ResetPasswordPresenter(this, ZoomApplication.services)

    // A blank email only marks the field; unlike an invalid format, no message is shown.
    override fun onBlankEmail() {
        reset_password_email.background = resources.getDrawable(R.drawable.zoom_input_error)
    }

    override fun onInvalidEmail() {
        reset_password_email.background = resources.getDrawable(R.drawable.zoom_input_error)
        reset_password_email_error_message.text = resources.getString(R.string.error_message_invalid_format)
        reset_password_email_error_message.visibility = View.VISIBLE
    }

    override fun onResetPasswordComplete() {
        ToastUtils.show(getString(R.string.reset_password_success))
    }

    override fun onResetPasswordFailed(errorCode: Int) {
        when (errorCode) {
            // Only NOT_FOUND marks the email field; every other code gets a generic toast.
            BaseConfiguration.Error.NOT_FOUND -> {
                reset_password_email.background = resources.getDrawable(R.drawable.zoom_input_error)
                ToastUtils.show(getString(R.string.error_message_no_such_email))
            } else -> ToastUtils.show(getString(R.string.error_message_generic))
        }
    }

    override fun onResetPasswordFailure() = ToastUtils.show(getString(R.string.error_message_connection_error))

    fun resetLayout() {
        reset_password_email.background = resources.getDrawable(R.drawable.zoom_input)
        // INVISIBLE rather than GONE keeps the message's space, so the layout does not shift
        // between attempts.
        reset_password_email_error_message.visibility = View.INVISIBLE
    }

    fun setToolbar() {
        fragment_toolbar.inflateMenu(R.menu.confirm_menu)
        fragment_toolbar.setOnMenuItemClickListener(mToolbarMenuListener)
        fragment_toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_back)
        fragment_toolbar.setNavigationOnClickListener {
            // The safe call does nothing when the fragment is not attached to an activity.
            activity?.onBackPressed()
        }
    }
}
