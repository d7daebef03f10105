/*
 * Holds only an e-mail address for a password reset.
 */
package ar.com.quanoren.android.zoom.network.requests

class ResetPasswordRequest(
    /*
     E-mail
     */
    val email: String
)
