package ar.com.quanoren.android.zoom.ui.fragments.videoFeed

import ar.com.quanoren.android.zoom.model.VideoModel

/**
 * Video Feed fragment View Interface.
 * Here you should declare the callbacks triggered by the presenter.
 */
interface IVideoFeedView {
    /**
     * Callback that presents the success response from the Home video feed request.
     */
    fun feedVideos(videos: List<VideoModel>)

    /**
     * Callback that presents the failure response instance request from the Home video feed.
     * @param errorCode Error code returned by api.
     */
    fun onVideosFeedFailed(errorCode: Int)

    /**
     * Callback that presents the communication failure with the server from the Home video feed.
     */
    fun onVideosFeedFailure()
}
