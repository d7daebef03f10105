/*
 * Application subclass that, when the process starts, initializes image loading, Firebase
 * Analytics, the Facebook SDK and event logging. It then creates the shared ZoomServices instance
 * and sets the default Calligraphy font. The companion object exposes the application and the
 * services as non-null accessors, so they may only be read after onCreate has run.
 */
package ar.com.quanoren.android.zoom

import android.app.Application

import ar.com.quanoren.android.zoom.network.services.ZoomServices

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.analytics.FirebaseAnalytics

import uk.co.chrisjenx.calligraphy.CalligraphyConfig

class ZoomApplication : Application() {

    companion object {
        private var sRetrofitServices: ZoomServices? = null
        private var sInstance: ZoomApplication? = null
        /**
         * Reading either accessor before onInit assigns it fails with a null-pointer exception.
         */
        val services get() = sRetrofitServices!!
        val instance get() = sInstance!!
    }

    private fun getRetrofitServices() = ZoomServices()


    private var logger: AppEventsLogger? = null
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics


    override fun onCreate() {
        super.onCreate()
        onInit()

    }

    private fun onInit() {
        Fresco.initialize(this)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        logger = AppEventsLogger.newLogger(this@ZoomApplication)
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        AppEventsLogger.activateApp(this)
        logger?.logEvent("SDK Faceboook In Android Initialized", System.currentTimeMillis())

        // The instance is set before ZoomServices is created and initialized, so instance can
        // already be read during that setup.
        sInstance = this
        sRetrofitServices = getRetrofitServices()
        sRetrofitServices!!.init()

        initCalligraphy()
    }

    private fun initCalligraphy() {
        // Views read their font file path from the R.attr.fontPath attribute.
        CalligraphyConfig.initDefault(CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build())
    }
}
