/*
 * Single Retrofit call that sends a partial update of the user's notification settings with PATCH
 * and gets the resulting settings back.
 */
package ar.com.quanoren.android.zoom.network.services

import ar.com.quanoren.android.zoom.network.requests.NotificationsRequest
import ar.com.quanoren.android.zoom.network.responses.NotificationsResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PATCH

/**
 * Service for the user notifications settings
 */
interface NotificationsServices {

    @PATCH("users/notifications/settings")
    fun updateNotifications(@Body request: NotificationsRequest): Call<NotificationsResponse>
}
