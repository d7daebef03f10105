/*
 * Checks that the font size screen switches between its two toggles, writes the choice to the
 * session settings, and keeps BIG across a logout and a new sign-in. A fresh screen then shows big
 * as checked.
 */
package ar.com.quanoren.android.zoom.settings

import android.widget.ToggleButton

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.model.settings.Font
import ar.com.quanoren.android.zoom.ui.activities.FontSizeActivity
import ar.com.quanoren.android.zoom.utils.UserSession

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class FontSizeTest : AppTest() {

    @Test
    fun choosingBigStoresItForTheNextSession() {
        signIn()
        val activity = Robolectric.buildActivity(FontSizeActivity::class.java).setup().get()
        val regular = activity.findViewById<ToggleButton>(R.id.font_size_regular_check)
        val big = activity.findViewById<ToggleButton>(R.id.font_size_big_check)
        // A new session starts with regular selected.
        assertEquals(listOf(true, false), listOf(regular.isChecked, big.isChecked))

        big.performClick()
        // The two toggles exclude each other: checking big clears regular.
        assertEquals(listOf(false, true), listOf(regular.isChecked, big.isChecked))
        assertEquals(Font.FontSizes.BIG, UserSession.current!!.settings.font.fontSize)

        // Closing the session and signing in again shows that the size is kept outside the session
        // object.
        UserSession.close()
        signIn()
        assertEquals(Font.FontSizes.BIG, UserSession.current!!.settings.font.fontSize)
        val again = Robolectric.buildActivity(FontSizeActivity::class.java).setup().get()
        assertEquals(true, again.findViewById<ToggleButton>(R.id.font_size_big_check).isChecked)
    }
}
