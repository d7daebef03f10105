package ar.com.quanoren.android.zoom.network.responses

import ar.com.quanoren.android.zoom.model.UserModel

/**
 * API response object for the recover password endpoint
 */
class RecoverPasswordResponse(
    val accessToken: String,
    val renewId: String,
    val user: UserModel
)
