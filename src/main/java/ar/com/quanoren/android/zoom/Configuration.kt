/*
 * Flavor-specific values layered on top of the shared BaseConfiguration constants.
 */
package ar.com.quanoren.android.zoom

/**
 * Set specific flavor configurations here.
 */
object Configuration : BaseConfiguration() {

    val API_ENDPOINT = "https://api-server.example/api/v1/"
    val DEVELOPER_KEY = "YOUR_GOOGLE_CLIENT_ID"
    val AUDIO_BASE_URI = "/audio_resumen.mp3"

}
