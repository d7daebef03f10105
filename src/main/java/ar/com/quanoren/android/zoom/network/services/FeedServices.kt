package ar.com.quanoren.android.zoom.network.services

import ar.com.quanoren.android.zoom.model.VideoModel
import ar.com.quanoren.android.zoom.network.responses.NewsFeedResponse

import retrofit2.Call
import retrofit2.http.GET

/**
 * Services that return the user's feed used to request the news articles and videos
 */
interface FeedServices {

    @GET("feeds")
    fun getNewsFeed(): Call<NewsFeedResponse>

    /**
     * Videos arrive as a bare JSON array rather than a wrapper object like feeds.
     */
    @GET("videos")
    fun getVideosFeed(): Call<List<VideoModel>>
}
