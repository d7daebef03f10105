/*
 * Changes the font size in the user's settings and refreshes the size checkboxes in the view.
 */
package ar.com.quanoren.android.zoom.ui.fragments.settings

import ar.com.quanoren.android.zoom.model.settings.Font
import ar.com.quanoren.android.zoom.ui.fragments.feed.IFontSizeView
import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.presenter.BasePresenter

class FontSizePresenter(private val view: IFontSizeView) : BasePresenter<IFontSizeView>(view) {

    fun getViewContract(): IFontSizeView = view

    /**
     * Needs a current session, because each !! throws without one. The session is saved only when
     * the size actually changes, but the checkboxes are refreshed either way.
     */
    fun doToggle(fontSize: Font.FontSizes) {
        if (UserSession.getCurrent()!!.settings.font.fontSize != fontSize) {
            UserSession.getCurrent()!!.settings.font.fontSize = fontSize
            UserSession.update()
        }
        view.toggleSizeCheckboxes(fontSize)
    }
}
