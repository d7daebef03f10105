/*
 * Hosts the detail view for a single video. handleArguments deserializes the VideoModel stored
 * under VIDEO_DETAIL_TAG and returns false when the bundle or the key is missing; init passes the
 * stored video to VideoDetailFragment.newInstance.
 */
package ar.com.quanoren.android.zoom.ui.activities

import android.os.Bundle

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.model.VideoModel
import ar.com.quanoren.android.zoom.ui.fragments.videoDetails.VideoDetailFragment

import kotlinx.android.synthetic.main.activity_single_fragment_layout.*

class VideoActivity : ZoomActivity() {

    // Because this is lateinit, init throws if handleArguments has not assigned it first.
    private lateinit var mVideo: VideoModel

    override fun init() {
        replaceFragment(fragment_container.id, VideoDetailFragment.newInstance(mVideo))
    }

    override fun handleArguments(args: Bundle?): Boolean {
        if (args != null) {
            if (args.containsKey(VideoDetailFragment.VIDEO_DETAIL_TAG)) {
                mVideo = args.getSerializable(VideoDetailFragment.VIDEO_DETAIL_TAG) as VideoModel
                return true
            }
        }

        return false
    }

    override fun layout() = R.layout.activity_single_fragment_layout
}
