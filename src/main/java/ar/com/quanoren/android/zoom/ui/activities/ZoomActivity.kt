/*
 * Base for the app's screens: attachBaseContext wraps the incoming context with Calligraphy so
 * that inflated views can use its fonts.
 */
package ar.com.quanoren.android.zoom.ui.activities

import android.content.Context

import ar.com.quanoren.android.zoom.R
import ar.com.torlavan.wolmo.core.activity.WolmoActivity

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/* This base activity holds a Calligraphy Fonts reference */
abstract class ZoomActivity : WolmoActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    /**
     * This is a default layout; every ZoomActivity subclass overrides it with the single-fragment
     * layout.
     */
    override fun layout() = R.layout.activity_base
}
