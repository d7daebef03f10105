package ar.com.quanoren.android.zoom.network.requests

import ar.com.quanoren.android.zoom.BaseConfiguration

/**
 * Every signup is sent with user type "native" and state "pending", which callers cannot choose;
 * the device type is the configured constant and the token may be null.
 */
class SignupRequest(
    email: String,
    password: String,
    /*
     Device token
     */
    val deviceToken: String?
) {
    /*
     User
     */
    val user: Session = Session(email, password, "native", "pending")
    /*
     Device type
     */
    val deviceType: String = BaseConfiguration.DEVICE_TYPE

    /*
        Inner class that represents the user to sign up
     */
    class Session(
        /*
         E-mail
         */
        val email: String,
        /*
         Password
         */
        val password: String,
        /*
         User type
         */
        val user_type: String,
        /*
         User state
         */
        val user_state: String
    )
}
