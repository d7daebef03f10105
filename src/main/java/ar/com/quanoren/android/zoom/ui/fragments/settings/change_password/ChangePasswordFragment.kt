/*
 * Screen that collects the current, new and confirmation passwords and hands them to
 * ChangePasswordPresenter when the toolbar confirm item is tapped. Before each submit, resetLayout
 * puts all three inputs back to the normal background and hides their error labels, so only errors
 * from the latest validation stay visible. The presenter then calls back through the
 * IChangePasswordView methods. These paint the offending inputs with the error background and fill
 * in and show the matching message. After the network call they show a toast, finish the activity,
 * or send the user to login. The layout must be inflated before setToolbar or any callback runs,
 * because each one looks up its views through requireView.
 */
package ar.com.quanoren.android.zoom.ui.fragments.settings.change_password

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import android.widget.TextView

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ZoomApplication
import ar.com.quanoren.android.zoom.ui.activities.LoginActivity
import ar.com.quanoren.android.zoom.utils.ToastUtils
import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment
import ar.com.torlavan.wolmo.core.util.NavigationUtils

class ChangePasswordFragment : WolmoFragment<ChangePasswordPresenter>(), IChangePasswordView {

    override fun layout(): Int = R.layout.fragment_change_password

    companion object {
        /**
         * Builds the fragment with an empty arguments bundle, so no values are passed in.
         */
        fun newInstance(): ChangePasswordFragment {
            val args = Bundle()
            val fragment = ChangePasswordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun init() {
        // Lets the fragment take part in the options menu, while the confirm item itself is
        // inflated straight into the fragment's own toolbar in setToolbar.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view exists, because setToolbar reads the toolbar through
        // requireView.
        setToolbar()
    }

    /**
     * Passes this fragment as the view the presenter reports to, along with the application-wide
     * services used for the request.
     */
    override fun createPresenter(): ChangePasswordPresenter =
        ChangePasswordPresenter(this, ZoomApplication.services)

    /**
     * Clears the marks left by a previous submit. Only backgrounds and visibility are reset, so an
     * error label keeps its old text until a callback overwrites it.
     */
    private fun resetLayout() {
        requireView().findViewById<EditText>(R.id.change_password_password).background =
            resources.getDrawable(R.drawable.zoom_input)
        requireView().findViewById<TextView>(R.id.change_password_password_error_message)
            .visibility = View.INVISIBLE

        requireView().findViewById<EditText>(R.id.change_password_new_password).background =
            resources.getDrawable(R.drawable.zoom_input)
        requireView().findViewById<TextView>(R.id.change_password_new_password_error_message)
            .visibility = View.INVISIBLE

        requireView().findViewById<EditText>(R.id.change_password_confirm_new_password).background =
            resources.getDrawable(R.drawable.zoom_input)
        requireView().findViewById<TextView>(R.id.change_password_confirm_new_password_error_message)
            .visibility = View.INVISIBLE
    }

    private fun setToolbar() {
        // Adds the confirm menu to the layout's toolbar and wires mToolbarMenuListener. That
        // listener is already set, because property initializers run at construction, before
        // onViewCreated.
        requireView().findViewById<Toolbar>(R.id.fragment_toolbar)
            .inflateMenu(R.menu.confirm_menu)
        requireView().findViewById<Toolbar>(R.id.fragment_toolbar)
            .setOnMenuItemClickListener(mToolbarMenuListener)
        requireView().findViewById<Toolbar>(R.id.fragment_toolbar)
            .navigationIcon = resources.getDrawable(R.drawable.ic_back)
        requireView().findViewById<Toolbar>(R.id.fragment_toolbar)
            .setNavigationOnClickListener {
            // Back navigation closes the hosting activity rather than popping a fragment.
            activity?.finish()
        }
    }

    // region Toolbar

    private val mToolbarMenuListener = Toolbar.OnMenuItemClickListener {
        when (it.itemId) {
            R.id.confirm_toolbar_button -> {
                // Reset comes first so that error marks from an earlier attempt don't linger once
                // the presenter validates again.
                this.resetLayout()
                // Passes the raw text of all three fields with no trimming; the presenter checks
                // spaces, length and matching.
                presenter.change(
                    password = requireView().findViewById<EditText>(R.id.change_password_password).text.toString(),
                    newPassword = requireView().findViewById<EditText>(R.id.change_password_new_password).text.toString(),
                    confirmPassword = requireView().findViewById<EditText>(R.id.change_password_confirm_new_password).text.toString()
                )
            }
        }
        // Returns false for every item, including the handled confirm item.
        false
    }

    // endregion Toolbar

    // region IChangePasswordView

    override fun onBlankPassword() {
        requireView().findViewById<EditText>(R.id.change_password_password).background =
            resources.getDrawable(R.drawable.zoom_input_error)
    }

    override fun onBlankNewPassword() {
        requireView().findViewById<EditText>(R.id.change_password_new_password).background =
            resources.getDrawable(R.drawable.zoom_input_error)
    }

    override fun onBlankConfirmPassword() {
        requireView().findViewById<EditText>(R.id.change_password_confirm_new_password).background =
            resources.getDrawable(R.drawable.zoom_input_error)
    }

    /**
     * Used for a current password that contains a space, so the label gets the spaces message.
     */
    override fun onInvalidPassword() {
        requireView().findViewById<EditText>(R.id.change_password_password).background =
            resources.getDrawable(R.drawable.zoom_input_error)
        requireView().findViewById<TextView>(R.id.change_password_password_error_message).text =
            resources.getString(R.string.error_message_password_contains_spaces)
        requireView().findViewById<TextView>(R.id.change_password_password_error_message).visibility =
            View.VISIBLE
    }

    /**
     * The out-of-range message is formatted with the minimum and maximum lengths from
     * BaseConfiguration.Password, so it follows those constants.
     */
    override fun onInvalidPasswordRange() {
        requireView().findViewById<EditText>(R.id.change_password_password).background =
            resources.getDrawable(R.drawable.zoom_input_error)
        requireView().findViewById<TextView>(R.id.change_password_password_error_message).text =
            resources.getString(
                R.string.error_message_password_out_of_range,
                BaseConfiguration.Password.MIN_PASSWORD_LENGTH,
                BaseConfiguration.Password.MAX_PASSWORD_LENGTH
            )
        requireView().findViewById<TextView>(R.id.change_password_password_error_message).visibility =
            View.VISIBLE
    }

    override fun onInvalidNewPassword() {
        requireView().findViewById<EditText>(R.id.change_password_new_password).background =
            resources.getDrawable(R.drawable.zoom_input_error)
        requireView().findViewById<TextView>(R.id.change_password_new_password_error_message).text =
            resources.getString(R.string.error_message_password_contains_spaces)
        requireView().findViewById<TextView>(R.id.change_password_new_password_error_message).visibility =
            View.VISIBLE
    }

    override fun onInvalidNewPasswordRange() {
        requireView().findViewById<EditText>(R.id.change_password_new_password).background =
            resources.getDrawable(R.drawable.zoom_input_error)
        requireView().findViewById<TextView>(R.id.change_password_new_password_error_message).text =
            resources.getString(
                R.string.error_message_password_out_of_range,
                BaseConfiguration.Password.MIN_PASSWORD_LENGTH,
                BaseConfiguration.Password.MAX_PASSWORD_LENGTH
            )
        requireView().findViewById<TextView>(R.id.change_password_new_password_error_message).visibility =
            View.VISIBLE
    }

    /**
     * Shown when the new password equals the current one.
     */
    override fun onNewPasswordMatchPassword() {
        requireView().findViewById<EditText>(R.id.change_password_new_password).background =
            resources.getDrawable(R.drawable.zoom_input_error)
        requireView().findViewById<TextView>(R.id.change_password_new_password_error_message).text =
            resources.getString(R.string.error_message_new_password_match_password)
        requireView().findViewById<TextView>(R.id.change_password_new_password_error_message).visibility =
            View.VISIBLE
    }

    /**
     * Marks both the new and confirmation inputs, but the message goes only under the confirmation
     * field.
     */
    override fun onConfirmPasswordDontMatch() {
        requireView().findViewById<EditText>(R.id.change_password_new_password).background =
            resources.getDrawable(R.drawable.zoom_input_error)
        requireView().findViewById<EditText>(R.id.change_password_confirm_new_password).background =
            resources.getDrawable(R.drawable.zoom_input_error)
        requireView().findViewById<TextView>(R.id.change_password_confirm_new_password_error_message).text =
            resources.getString(R.string.error_message_password_dont_match)
        requireView().findViewById<TextView>(R.id.change_password_confirm_new_password_error_message).visibility =
            View.VISIBLE
    }

    /**
     * Reached only after the presenter has stored the new token in the session, so closing the
     * activity leaves the user signed in with it.
     */
    override fun onChangePasswordComplete() {
        ToastUtils.show(getString(R.string.change_password_success))
        activity?.finish()
    }

    /**
     * Chooses the reaction by the status code from the presenter. Unauthorized ends the session
     * and restarts at login with the task cleared. Bad request is treated as a wrong current
     * password and marks that field. Any other code shows a generic toast.
     */
    override fun onChangePasswordFailed(errorCode: Int) {
        if (errorCode == BaseConfiguration.Error.UNAUTHORIZED) {
            UserSession.close()
            NavigationUtils.jumpToClearingTask(context!!, LoginActivity::class.java)
        } else if (errorCode == BaseConfiguration.Error.BAD_REQUEST) {
            requireView().findViewById<EditText>(R.id.change_password_password).background =
                resources.getDrawable(R.drawable.zoom_input_error)
            ToastUtils.show(getString(R.string.error_message_wrong_password))
        } else {
            ToastUtils.show(getString(R.string.error_message_generic))
        }
    }

    /**
     * Covers calls that produced no response at all, unlike onChangePasswordFailed, which receives
     * an error status.
     */
    override fun onChangePasswordFailure() {
        ToastUtils.show(getString(R.string.error_message_connection_error))
    }

    // endregion IChangePasswordView
}
