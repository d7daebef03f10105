/*
 * Holds the current password, the new one and its repeated confirmation.
 */
package ar.com.quanoren.android.zoom.network.requests

class ChangePasswordRequest(
    val currentPassword: String,
    val newPassword: String,
    val passwordConfirmation: String
)
