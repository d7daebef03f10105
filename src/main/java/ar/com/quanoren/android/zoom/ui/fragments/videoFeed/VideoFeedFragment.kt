package ar.com.quanoren.android.zoom.ui.fragments.videoFeed

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ZoomApplication
import ar.com.quanoren.android.zoom.model.VideoModel
import ar.com.quanoren.android.zoom.ui.VideoRecyclerAdapter
import ar.com.quanoren.android.zoom.ui.activities.LoginActivity
import ar.com.quanoren.android.zoom.ui.activities.VideoActivity
import ar.com.quanoren.android.zoom.ui.fragments.videoDetails.VideoDetailFragment
import ar.com.quanoren.android.zoom.utils.ToastUtils
import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment
import ar.com.torlavan.wolmo.core.util.NavigationUtils

import java.util.ArrayList

/**
 * Video Feed Fragment.
 * In this class we inflate the layout that represents this fragment.
 */
class VideoFeedFragment : WolmoFragment<VideoFeedPresenter>(), IVideoFeedView, VideoRecyclerAdapter.VideoClickListener
{
    private lateinit var mAdapter: RecyclerView.Adapter<VideoRecyclerAdapter.ViewHolder>
    private lateinit var mLayoutManager: LinearLayoutManager
    // The adapter holds this same list instance, so it is changed in place and the adapter is then
    // notified.
    private val mDataset: ArrayList<VideoModel> = ArrayList()

    /**
     * Callback that presents the success response from the Home video feed request. Despite this is showing info that
     * responds to the network situation, it is shown in the view layer.
     */
    override fun feedVideos(videos: List<VideoModel>)
    {
        // Copied into an ArrayList because updateVideos and eraseAndReplace take that type.
        updateVideos(ArrayList(videos))
        // Stops the pull-to-refresh spinner once a successful response has been applied, if the
        // view is still there.
        view?.findViewById<SwipeRefreshLayout>(R.id.video_feed_swiperefresh)?.isRefreshing = false
    }

    override fun init()
    {
        mAdapter = VideoRecyclerAdapter(mDataset, this)
        mLayoutManager = LinearLayoutManager(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // The request is asynchronous, so the adapter and layout manager below are attached before
        // any result arrives.
        presenter.getVideosFeed()
        requireView().findViewById<RecyclerView>(R.id.video_feed_recycler_view).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.video_feed_recycler_view).layoutManager = mLayoutManager
        requireView().findViewById<SwipeRefreshLayout>(R.id.video_feed_swiperefresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                presenter.getVideosFeed()
            }
        })
    }

    override fun videoClickListener(v: View, position: Int) {
        val intent = Intent(context, VideoActivity::class.java)
        // position indexes mDataset, the list the adapter displays, and the key matches what
        // VideoDetailFragment expects.
        intent.putExtra(VideoDetailFragment.VIDEO_DETAIL_TAG, mDataset[position])
        startActivity(intent)
    }

    override fun createPresenter() = VideoFeedPresenter(this, ZoomApplication.services)

    //Code to add fetched videos to list and update adapter
    private fun updateVideos(videoFeed: ArrayList<VideoModel>)
    {
        // The list is replaced whenever any incoming video is absent (by equals). Example: current
        // [A,B,C] with incoming [A,B] stays [A,B,C]; incoming [A,D] becomes [A,D]. Repeated
        // replacement for several new items gives the same result.
        for (model in videoFeed)
        {
            if(!mDataset.contains(model))
            {
                eraseAndReplace(videoFeed)
            }
        }
        // Called even when nothing changed.
        mAdapter.notifyDataSetChanged()
    }

    //Replace the local list with the given videos
    private fun eraseAndReplace(videos: ArrayList<VideoModel>)
    {
        //Clean list and then fill it with new contents
        mDataset.clear()

        for (model in videos)
        {
            mDataset.add(model)
        }
    }

    /**
     * Callback that presents the communication failure with the server from the Home video feed.
     */
    override fun onVideosFeedFailure()
    {
        view?.findViewById<SwipeRefreshLayout>(R.id.video_feed_swiperefresh)?.isRefreshing = false
        val error = getString(R.string.error_message_connection_error)
        ToastUtils.show(error)
    }

    /**
     * Callback that presents the failure response instance request from the Home video feed.
     */
    override fun onVideosFeedFailed(errorCode: Int)
    {
        view?.findViewById<SwipeRefreshLayout>(R.id.video_feed_swiperefresh)?.isRefreshing = false
        //If API response is unauthorized spawn LoginActivity
        if(errorCode == BaseConfiguration.Error.UNAUTHORIZED)
        {
            //Close user session
            UserSession.close()
            //Spawn login activity
            NavigationUtils.jumpToClearingTask(context!!, LoginActivity::class.java)
        }
        else
        {
            //Show normal error message
            val error = getString(R.string.error_message_generic)
            ToastUtils.show(error)
        }
    }

    override fun layout() = R.layout.video_feed_layout

    companion object {
        fun newInstance(): VideoFeedFragment
        {
            val args = Bundle()
            val fragment = VideoFeedFragment()
            // An empty bundle, since this fragment takes no arguments.
            fragment.arguments = args
            return fragment
        }
    }
}
