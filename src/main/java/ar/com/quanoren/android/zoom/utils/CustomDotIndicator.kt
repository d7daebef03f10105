/*
 * Builds a row of non-clickable toggle-button dots for a page indicator, with only the dot at the
 * given position checked. Every dot gets the same background drawable, which can style checked and
 * unchecked looks.
 */
package ar.com.quanoren.android.zoom.utils

import android.content.Context
import android.view.View
import android.widget.ToggleButton

import java.util.ArrayList

class CustomDotIndicator(val context: Context,
                   val position: Int,
                   val dotsCount: Int,
                   val backgroundRes: Int) {

    fun getIndicatorViews(): ArrayList<View> {
        val list = arrayListOf<View>()
        // The range runs 0 until dotsCount, so a zero or negative count yields an empty list.
        for (indexDotCount in 0..(dotsCount-1)) {
            list.add(indexDotCount, Dot(context, position == indexDotCount, backgroundRes))
        }
        return list
    }

    class Dot : ToggleButton {
        constructor(context: Context) : super(context)

        constructor(context: Context, checked: Boolean, backgroundRes: Int) : this(context) {
            // Empty on and off texts keep ToggleButton from drawing its default state label over
            // the dot.
            textOff=""
            textOn=""
            isChecked = checked
            isClickable = false
            background = context.resources.getDrawable(backgroundRes)
        }
    }

}
