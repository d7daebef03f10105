/*
 * Holds a login reply: access token, renew id, user, status and message.
 */
package ar.com.quanoren.android.zoom.network.requests

import ar.com.quanoren.android.zoom.model.UserModel

class LoginResponse(val accessToken: String,
                    val renewId: String,
                    val user: UserModel,
                    val status: String,
                    val message: String)
