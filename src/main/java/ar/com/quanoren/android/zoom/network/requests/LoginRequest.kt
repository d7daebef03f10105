package ar.com.quanoren.android.zoom.network.requests

import ar.com.quanoren.android.zoom.BaseConfiguration

/**
 * Credentials are nested under session, the device type is always the configured constant, and the
 * token may be null.
 */
class LoginRequest(
    email: String,
    password: String,
    /*
     Device token
     */
    val deviceToken: String?
) {
    /*
     Session
     */
    val session: Session = Session(email, password)
    /*
     Device type
     */
    val deviceType: String = BaseConfiguration.DEVICE_TYPE

    /*
        Inner class that holds the login credentials
        */
    class Session(
        /*
         E-mail
         */
        val email: String,
        /*
         Password
         */
        val password: String
    )
}
