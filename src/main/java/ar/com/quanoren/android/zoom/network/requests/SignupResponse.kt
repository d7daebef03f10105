/*
 * Holds the message and status strings returned for a signup.
 */
package ar.com.quanoren.android.zoom.network.requests

class SignupResponse(val message: String, val status: String)
