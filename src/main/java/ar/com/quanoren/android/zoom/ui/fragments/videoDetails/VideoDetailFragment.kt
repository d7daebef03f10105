package ar.com.quanoren.android.zoom.ui.fragments.videoDetails

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.Configuration
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.model.VideoModel
import ar.com.quanoren.android.zoom.ui.fragments.videoDetail.IVideoDetailView
import ar.com.quanoren.android.zoom.ui.fragments.videoDetail.VideoDetailPresenter
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment

import java.util.Locale

import org.joda.time.DateTime

/**
 * Video Detail Fragment.
 * In this class we inflate the layout that represents this fragment.
 */
class VideoDetailFragment : WolmoFragment<VideoDetailPresenter>(), IVideoDetailView
{
    // Assigned only when player initialisation succeeds without a restored state, so reading it
    // before then throws UninitializedPropertyAccessException.
    private lateinit var mPlayer: YouTubePlayer       //Player for the youtube video
    // Set only in handleArguments; onViewCreated and the share listener read it, so both rely on
    // handleArguments having returned true.
    private lateinit var mVideo: VideoModel           //Details of the video obtained by intent

    override fun init()
    {
        setHasOptionsMenu(true)
    }

    // Returns true only when the bundle holds an entry under VIDEO_DETAIL_TAG; the cast throws if
    // that entry is not a VideoModel.
    override fun handleArguments(args: Bundle?): Boolean
    {
        //Check if bundle for VIDEO_DETAIL_TAG is null
        if (args!= null && args.containsKey(VIDEO_DETAIL_TAG))
        {
            //Get the video data from the bundle to the model
            mVideo = args.getSerializable(VIDEO_DETAIL_TAG) as VideoModel
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // The date below is shown as day number plus the Spanish month name, e.g. a video
        // published on 5 March fills R.string.date_day_and_month with 5 and "marzo".
        setToolbar()

        //Obtain the publish date from video
        val itemDate = mVideo.publishedOn
        //Parse the publish date
        val dt = DateTime(itemDate)

        //Get the date textview in the layout
        val dateView = requireView().findViewById<TextView>(R.id.video_date)
        //Format the date
        dateView.text = getString(R.string.date_day_and_month, dt.dayOfMonth,
                dt.toString(BaseConfiguration.DateTimeFormat.MONTH, Locale("es","ES")))

        //Get the title textview in the layout
        val titleView = requireView().findViewById<TextView>(R.id.video_title)
        titleView.text = mVideo.title

        //Code to get the youtube video in the screen
        val youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance()
        // The child manager ties the player fragment to this fragment's lifecycle and places it in
        // this layout's youtube_fragment container.
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.youtube_fragment, youTubePlayerFragment).commit()
        youTubePlayerFragment.initialize(Configuration.DEVELOPER_KEY, object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationSuccess(provider: YouTubePlayer.Provider, youTubePlayer: YouTubePlayer, wasRestored: Boolean) {
                // A restored player keeps its own state, so it is neither cued again nor stored in
                // mPlayer.
                if (!wasRestored) {
                    //Assign player to the class variable
                    mPlayer = youTubePlayer
                    //Use the default player style
                    mPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
                    //Load the video without starting playback
                    mPlayer.cueVideo(mVideo.videoId)
                }
            }
            // On failure mPlayer stays unassigned and nothing is shown to the user.
            override fun onInitializationFailure(provider: YouTubePlayer.Provider, result: YouTubeInitializationResult) {
            }
        })
    }

    //Configuration for AppBar menu in video layout
    fun setToolbar()
    {
        //Load the menu xml
        requireView().findViewById<Toolbar>(R.id.fragment_tabs_toolbar).inflateMenu(R.menu.video_details_menu)
        //Assign clicklistener to AppBar menu
        requireView().findViewById<Toolbar>(R.id.fragment_tabs_toolbar).setOnMenuItemClickListener(mToolbarMenuListener)
        //Change back icon
        requireView().findViewById<Toolbar>(R.id.fragment_tabs_toolbar).navigationIcon = resources.getDrawable(R.drawable.ic_back)
        // Back navigation is delegated to the host activity; activity!! throws if the fragment is
        // detached.
        requireView().findViewById<Toolbar>(R.id.fragment_tabs_toolbar).setNavigationOnClickListener(
                View.OnClickListener { activity!!.onBackPressed() } )
    }

    //Listener for click of options in AppBar menu
    private val mToolbarMenuListener = Toolbar.OnMenuItemClickListener { menuItem ->
        if( menuItem.itemId == R.id.video_detail_share)
        {
            //Create intent for share the video link
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            // Shared text is the title, a blank line, then R.string.youtube_uri formatted with the
            // video id.
            intent.putExtra(Intent.EXTRA_TEXT, mVideo.title + "\n\n" + getString(R.string.youtube_uri,
                    mVideo.videoId))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // If no app can handle the chooser, the exception is dropped and the click does
            // nothing.
            try
            {
                //Launch the intent to share
                startActivity(Intent.createChooser(intent, getString(R.string.video_detail_share_text)))
            }
            catch (e: ActivityNotFoundException){}
        }
        // Returning false reports every menu click, share included, as not consumed.
        false
    }

    override fun layout() = R.layout.fragment_video_detail

    override fun createPresenter() = VideoDetailPresenter(this)


    companion object {
        //Tag for use in bundle function
        // Callers such as VideoFeedFragment store the video under the same key that
        // handleArguments reads.
        val VIDEO_DETAIL_TAG = "VIDEO_DETAIL_TAG"

        fun newInstance(videoFeed: VideoModel): VideoDetailFragment
        {
            val args = Bundle()
            // The model must be Serializable to travel in the arguments bundle.
            args.putSerializable(VIDEO_DETAIL_TAG, videoFeed)
            val fragment = VideoDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
