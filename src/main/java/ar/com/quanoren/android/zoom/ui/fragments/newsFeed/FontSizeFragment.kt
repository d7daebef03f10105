/*
 * Shows the font-size setting as two toggle buttons, one for REGULAR and one for BIG. When the
 * view is created, it checks the button that matches the current session's font size and adds a
 * back-navigation toolbar. Each button click is handed to the presenter's doToggle with its size.
 * toggleSizeCheckboxes, the IFontSizeView callback, sets both buttons from a single size.
 */
package ar.com.quanoren.android.zoom.ui.fragments.newsFeed

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ToggleButton

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.model.settings.Font
import ar.com.quanoren.android.zoom.ui.fragments.feed.IFontSizeView
import ar.com.quanoren.android.zoom.ui.fragments.settings.FontSizePresenter
import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment

class FontSizeFragment : WolmoFragment<FontSizePresenter>(), IFontSizeView {
    /**
     * Apply in this method all no-view recycle operations to be made in onCreateView
     */
    override fun init() {}


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires an open session, because the !! throws if UserSession.current is null. This
        // runs before the listeners are attached, so the first state comes from the saved
        // settings, not from a click.
        toggleSizeCheckboxes(UserSession.current!!.settings.font.fontSize)
        setToolbar()

        // A ToggleButton flips its own checked state when clicked; only toggleSizeCheckboxes sets
        // both buttons to match one size.
        requireView().findViewById<ToggleButton>(R.id.font_size_regular_check).setOnClickListener {
            presenter.doToggle(Font.FontSizes.REGULAR)
        }

        requireView().findViewById<ToggleButton>(R.id.font_size_big_check).setOnClickListener {
            presenter.doToggle(Font.FontSizes.BIG)
        }
    }

    /**
     * Give a layout to your fragment
     */
    override fun layout() = R.layout.fragment_settings_font_size

    /**
     * Instantiate your presenter
     */
    override fun createPresenter() = FontSizePresenter(this)

    fun setToolbar() {
        requireView().findViewById<Toolbar>(R.id.fragment_toolbar).apply {
            navigationIcon = this@FontSizeFragment.resources.getDrawable(R.drawable.ic_back)
        }

        // The back arrow hands off to the host activity's back handling and does nothing once the
        // fragment is detached and activity is null.
        requireView().findViewById<Toolbar>(R.id.fragment_toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    companion object {
        fun newInstance(): FontSizeFragment = FontSizeFragment().apply {
            val args = Bundle()
            arguments = args
        }
    }

    /**
     * Each button's state comes from comparing it with fontSize, so at most one is checked. For
     * example, BIG leaves regular unchecked and big checked.
     */
    override fun toggleSizeCheckboxes(fontSize: Font.FontSizes) {
        requireView().findViewById<ToggleButton>(R.id.font_size_regular_check).apply {
            isChecked = (fontSize == Font.FontSizes.REGULAR)
        }
        requireView().findViewById<ToggleButton>(R.id.font_size_big_check).apply {
            isChecked = (fontSize == Font.FontSizes.BIG)
        }
    }
}
