package ar.com.quanoren.android.zoom.ui.fragments.videoFeed

import ar.com.quanoren.android.zoom.model.VideoModel
import ar.com.quanoren.android.zoom.network.services.FeedServices
import ar.com.quanoren.android.zoom.network.services.ZoomServices
import ar.com.torlavan.wolmo.core.presenter.BasePresenter
import ar.com.torlavan.wolmo.networking.retrofit.callback.NetworkCallback

import okhttp3.ResponseBody

/**
 * Video Feed fragment Presenter.
 * In this class we connect and give logic to our view and model.
 *
 * @param view View that the presenter controls.
 * @param mServices Services entity for API connection
 */
class VideoFeedPresenter(view: IVideoFeedView, val mServices: ZoomServices?) : BasePresenter<IVideoFeedView>(view) {

    //Obtain fragment
    val feedView = view

    /**
     * Presenter function that makes the Retrofitted call to the API service and pass the response to callback
     * manager in Fragment
     */
    fun getVideosFeed()
    {
        // mServices must be non-null here, or the !! throws.
        val call = mServices!!.getService(FeedServices::class.java).getVideosFeed()
        // The call is enqueued, so the view callbacks below run after this method returns.
        call.enqueue(object : NetworkCallback<List<VideoModel>>() {
            override fun onResponseSuccessful(videos: List<VideoModel>) {
                feedView.feedVideos(videos)
            }

            // Only the code is forwarded; the fragment compares it against
            // BaseConfiguration.Error.UNAUTHORIZED to decide whether to log out.
            override fun onResponseFailed(errorBody: ResponseBody?, errorCode: Int) {
                feedView.onVideosFeedFailed(errorCode)
            }

            override fun onCallFailure(throwable: Throwable?) {
                feedView.onVideosFeedFailure()
            }
        })
    }
}
