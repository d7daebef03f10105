/*
 * Serializable video record; imageUrl and videoId are required, and the two timestamp fields may
 * be null.
 */
package ar.com.quanoren.android.zoom.model

import java.io.Serializable

data class VideoModel(
    val id: Int,
    val title: String,
    val imageUrl: String,
    val videoId: String,
    val publishedOn: String,
    val createdAt: String?,
    val updatedAt: String?
): Serializable
