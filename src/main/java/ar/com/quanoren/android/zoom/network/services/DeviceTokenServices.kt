/*
 * Retrofit calls that register or remove this device's push token. Each returns Call<Void>, so
 * callers see only the status.
 */
package ar.com.quanoren.android.zoom.network.services

import ar.com.quanoren.android.zoom.network.requests.TokenRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Services for the device's FCM token
 */
interface DeviceTokenServices {

    @PUT("sessions/device_token")
    fun renewToken(@Body request: TokenRequest): Call<Void>

    /**
     * Retrofit URL-encodes this token.
     */
    @DELETE("sessions/device_token")
    fun deleteToken(@Query("device_token") token: String): Call<Void>
}
