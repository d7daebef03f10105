/*
 * Declares the Retrofit endpoints that fetch the news feed and the current user; each method
 * returns an unstarted Call.
 */
package ar.com.quanoren.android.zoom.services

import ar.com.quanoren.android.zoom.model.UserModel
import ar.com.quanoren.android.zoom.network.responses.NewsFeedResponse

import retrofit2.Call
import retrofit2.http.GET

interface FeedServices {

    @GET("/api/v1/feeds")
    fun getFeed(): Call<NewsFeedResponse>

    @GET("/api/v1/users")
    fun getUser(): Call<UserModel>
}
