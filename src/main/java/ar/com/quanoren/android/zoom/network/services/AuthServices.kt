/*
 * Declares the Retrofit endpoints for sessions, passwords, sign-up, token renewal and store
 * subscription checks. Each method only builds a Call, which does nothing until the caller
 * executes or enqueues it.
 */
package ar.com.quanoren.android.zoom.network.services

import ar.com.quanoren.android.zoom.network.requests.ChangePasswordRequest
import ar.com.quanoren.android.zoom.network.requests.LoginRequest
import ar.com.quanoren.android.zoom.network.requests.LoginResponse
import ar.com.quanoren.android.zoom.network.requests.RenewIdRequest
import ar.com.quanoren.android.zoom.network.requests.ResetPasswordRequest
import ar.com.quanoren.android.zoom.network.requests.SignupRequest
import ar.com.quanoren.android.zoom.network.requests.SignupResponse
import ar.com.quanoren.android.zoom.network.requests.SubscriptionRequest
import ar.com.quanoren.android.zoom.network.responses.ChangePasswordResponse
import ar.com.quanoren.android.zoom.network.responses.RenewIdResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Services for user related such as sign up, login, signup, recover password, etc
 */
interface AuthServices {

    @POST("sessions")
    fun login(@Body request: LoginRequest): Call<LoginResponse>

    /**
     * This uses the same path as DeviceTokenServices.deleteToken. With encoded = true the token is
     * sent unescaped, and a null token drops the query parameter.
     */
    @DELETE("sessions/device_token")
    fun logout(@Query(value = "device_token", encoded = true) token: String?): Call<Void>

    @PUT("users/password")
    fun changePassword(@Body request: ChangePasswordRequest): Call<ChangePasswordResponse>

    @POST("users/password_reset")
    fun resetPassword(@Body request: ResetPasswordRequest): Call<Void>

    @POST("users")
    fun signup(@Body request: SignupRequest): Call<SignupResponse>

    /**
     * Returns only a new access token, while changePassword also returns a new renewId.
     */
    @POST("sessions/renew")
    fun renewId(@Body request: RenewIdRequest): Call<RenewIdResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not under the base
     * URL's path.
     */
    @PUT("/api/v1/subscriptions/playstore")
    fun checkSubscription(@Body subscriptionRequest: SubscriptionRequest): Call<Void>
}
