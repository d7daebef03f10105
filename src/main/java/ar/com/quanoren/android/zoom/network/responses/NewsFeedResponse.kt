package ar.com.quanoren.android.zoom.network.responses

import ar.com.quanoren.android.zoom.model.AudioModel
import ar.com.quanoren.android.zoom.model.NewsModel

import java.util.ArrayList

/**
 * API response object for the newsFeed endpoint
 */
data class NewsFeedResponse(
    val editionDate: String,
    val articles: ArrayList<NewsModel>,
    val breakingNews: NewsModel?,
    val audio: AudioModel
)
