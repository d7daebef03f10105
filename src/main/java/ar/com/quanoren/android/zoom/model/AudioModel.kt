/*
 * Mutable record holding one audio item's id, title, URL and publication text.
 */
package ar.com.quanoren.android.zoom.model

data class AudioModel(
    var id: Int,
    var title: String,
    var audioUrl: String,
    var publishedOn: String
)
