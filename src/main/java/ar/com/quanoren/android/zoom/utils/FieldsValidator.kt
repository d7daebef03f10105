/*
 * Static checks for form input: password length within the configured bounds inclusive, email
 * shape against the platform email pattern, and blank-text detection.
 */
package ar.com.quanoren.android.zoom.utils

import android.text.TextUtils
import android.util.Patterns

import ar.com.quanoren.android.zoom.BaseConfiguration

class FieldsValidator {

    companion object {

        fun isPasswordLengthValid(password: String): Boolean {
            return password.length <= BaseConfiguration.Password.MAX_PASSWORD_LENGTH && password.length >= BaseConfiguration.Password.MIN_PASSWORD_LENGTH
        }

        fun isEmailValid(email: String): Boolean {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

        fun isEmptyString(s: String): Boolean {
            // Whitespace-only text such as "   " counts as empty because its trimmed length is 0.
            return TextUtils.isEmpty(s) || TextUtils.getTrimmedLength(s) <= 0
        }
    }
}
