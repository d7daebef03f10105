/*
 * Requests runtime permissions for a fragment or an activity and sends the later result to a
 * listener the caller supplies. Each call first drops the permissions already held. If none
 * remain, the listener hears at once; otherwise the system request goes out under a fresh request
 * code and the listener is stored in a map under that code. The host must forward its permission
 * result to onRequestPermissionsResult, which removes the entry and reports either granted or
 * denied. The map and the counter live in this singleton and are shared by every caller.
 */
package ar.com.quanoren.android.zoom

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

import java.util.ArrayList
import java.util.HashMap

object PermissionUtils {

    abstract class PermissionsListener {
        abstract fun onPermissionsGranted()
        open fun onPermissionsDenied() {

        }
    }

    private val mRequestListeners = HashMap<Int, PermissionsListener>()
    /**
     * Request codes start at 1 and rise with each request sent, so pending listeners get distinct
     * codes within a process.
     */
    private var mRequestCount = 1

    /**
     *  Ask for permissions if needed. Returns false if needed, true if already granted.
     *  Calls [PermissionUtils.PermissionsListener.onPermissionsGranted] right away if all
     *  permissions are already granted, or after a permissions request returns successfully.
     *  [PermissionUtils.PermissionsListener.onPermissionsDenied] has a default do-nothing implementation.
     */
    fun requirePermission(fragment: Fragment, listener: PermissionsListener, vararg permissions: String): Boolean {
        val act = fragment.requireActivity()

        val requestList = filterUngranted(act, *permissions)

        if (requestList.size > 0) {
            fragment.requestPermissions(requestList, mRequestCount)
            // Stores the listener under the code just passed to the request, then advances the
            // counter for the next one.
            mRequestListeners.put(mRequestCount++, listener)
            return false
        } else {
            listener.onPermissionsGranted()
            return true
        }
    }

    /**
     * @see .requirePermission
     */
    fun requirePermission(act: Activity, listener: PermissionsListener, vararg permissions: String): Boolean {
        val requestList = filterUngranted(act, *permissions)

        if (requestList.size > 0) {
            ActivityCompat.requestPermissions(act, requestList, mRequestCount)
            mRequestListeners.put(mRequestCount++, listener)
            return false
        } else {
            listener.onPermissionsGranted()
            return true
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Codes that have no stored listener are ignored, such as codes already handled or codes
        // from other requests.
        val listener = mRequestListeners[requestCode]

        if (listener != null) {
            mRequestListeners.remove(requestCode)

            if (allGranted(grantResults)) {
                // The granted callback is posted to the current thread's looper and runs after
                // this method returns; the denied callback is called directly.
                Handler().post { listener.onPermissionsGranted() }
            } else {
                listener.onPermissionsDenied()
            }
        }
    }

    private fun filterUngranted(context: Context, vararg permissions: String): Array<String> {
        val answer = ArrayList<String>()
        for (perm in permissions) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                answer += perm
            }
        }
        return answer.toTypedArray()
    }

    private fun allGranted(results: IntArray): Boolean {
        // An empty results array counts as denied. Otherwise every entry must be
        // PERMISSION_GRANTED, so [0, -1] gives false.
        if (results.size < 1)
            return false

        var answer = true

        for (value in results)
            answer = answer && value == PackageManager.PERMISSION_GRANTED

        return answer
    }

}
