/*
 * Hosts the feed fragment, handing it the notification type from the launch arguments through
 * mType, and logs the Firebase instance token or a fallback message.
 */
package ar.com.quanoren.android.zoom.ui.activities

import android.os.Bundle
import android.util.Log

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.fragments.feed.FeedFragment

import com.google.firebase.iid.FirebaseInstanceId

import kotlinx.android.synthetic.main.activity_single_fragment_layout.*

class FeedActivity : ZoomActivity() {

    private var mType: Int? = null
    private val TAG = "ZoomFirebaseMsgService"

    override fun init() {
        replaceFragment(fragment_container.id, FeedFragment.newInstance(mType))

        FirebaseInstanceId.getInstance().token?.let {
            Log.d(TAG, it)
        } ?: Log.d(TAG, "Servicio de Firebase no disponible")
    }

    override fun handleArguments(args: Bundle?): Boolean {
        // getInt yields 0 for a missing key, so mType stays null only when the bundle itself is
        // null.
        mType = args?.getInt(FeedFragment.NOTIFICATION_TYPE)
        return true
    }

    override fun layout() = R.layout.activity_single_fragment_layout
}
