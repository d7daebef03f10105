/*
 * Shows a short toast with the application context, so callers need no Context.
 */
package ar.com.quanoren.android.zoom.utils

import android.widget.Toast

import ar.com.quanoren.android.zoom.ZoomApplication

class ToastUtils {

    companion object {
        fun show(message: String) {
            Toast.makeText(ZoomApplication.instance.applicationContext, message, Toast.LENGTH_SHORT).show()
        }
    }
}
