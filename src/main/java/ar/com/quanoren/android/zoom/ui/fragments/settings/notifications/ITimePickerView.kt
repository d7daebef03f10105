/*
 * Callback that lets the time picker presenter preset the picker's hour and minute.
 */
package ar.com.quanoren.android.zoom.ui.fragments.settings.notifications

interface ITimePickerView {

    fun setTimePicker(hours: Int, minutes: Int)
}
