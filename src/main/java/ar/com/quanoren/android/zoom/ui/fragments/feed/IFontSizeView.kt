/*
 * View contract told which Font.FontSizes value its size checkboxes should reflect.
 */
package ar.com.quanoren.android.zoom.ui.fragments.feed

import ar.com.quanoren.android.zoom.model.settings.Font

interface IFontSizeView {
    fun toggleSizeCheckboxes(fontSize: Font.FontSizes)
}
