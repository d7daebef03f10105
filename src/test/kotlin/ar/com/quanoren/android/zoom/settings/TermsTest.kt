/*
 * Opens the terms screen and checks, through Robolectric's WebView shadow, that its WebView last
 * loaded exactly the URL held in the terms_and_conditions_uri string resource.
 */
package ar.com.quanoren.android.zoom.settings

import android.webkit.WebView

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.activities.TermsConditionsActivity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class TermsTest : AppTest() {

    @Test
    fun loadsTheTermsPage() {
        val activity = Robolectric.buildActivity(TermsConditionsActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.terms_and_conditions_uri),
            shadowOf(activity.findViewById<WebView>(R.id.terms_conditions_webview)).lastLoadedUrl)
    }
}
