/*
 * Shows a news feed: a list of articles, a header image for one featured article, an optional
 * breaking-news card and an optional audio clip that can be played and shared. The presenter
 * fetches the feed and the user, then calls back into feedInfo and userInfo. feedInfo replaces
 * mDataset, moves the featured article to index 0, shows breaking news and then sets up audio. The
 * adapter holds mDataset itself, so any reordering shows after notifyDataSetChanged. Taps open
 * NewsActivity with a list and a start index; an unsubscribed user may open only one list
 * position, which is kept in shared preferences.
 */
package ar.com.quanoren.android.zoom.ui.fragments.newsFeed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.Configuration
import ar.com.quanoren.android.zoom.PermissionUtils
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ZoomApplication
import ar.com.quanoren.android.zoom.model.NewsModel
import ar.com.quanoren.android.zoom.model.UserModel
import ar.com.quanoren.android.zoom.network.responses.NewsFeedResponse
import ar.com.quanoren.android.zoom.ui.NewsRecyclerAdapter
import ar.com.quanoren.android.zoom.ui.activities.ExpiredTrialActivity
import ar.com.quanoren.android.zoom.ui.activities.LoginActivity
import ar.com.quanoren.android.zoom.ui.activities.NewsActivity
import ar.com.quanoren.android.zoom.utils.SharedPreferencesUtils
import ar.com.quanoren.android.zoom.utils.ToastUtils
import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment
import ar.com.torlavan.wolmo.core.util.NavigationUtils

import com.facebook.drawee.view.SimpleDraweeView

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

import org.jetbrains.anko.doAsync
import org.joda.time.DateTime

/**
 * Builds its own NewsFeedPresenter from the application services, and receives its results through
 * INewsFeedView.
 */
class NewsFeedFragment : WolmoFragment<NewsFeedPresenter>(), INewsFeedView, NewsRecyclerAdapter.NewsClickListener {

    companion object {
        /**
         * The arguments bundle is empty; it is only set so the fragment has one.
         */
        fun newInstance(): NewsFeedFragment {
            val args = Bundle()
            val fragment = NewsFeedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built in init and attached to the recycler in onViewCreated.
     */
    private lateinit var mAdapter: RecyclerView.Adapter<NewsRecyclerAdapter.ViewHolder>
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Stays null until a feed response carries breaking news, and is kept across refreshes. While
     * it is set, the header image stays hidden and list positions are shifted by one when articles
     * are opened.
     */
    private var mBreakingNews: NewsModel? = null
    /**
     * While this is null, taps are handled as for a subscribed user, because the check on
     * subscription is then false.
     */
    private var mUser: UserModel? = null
    /**
     * Replaced and released by showAudio for each new audio URL, and released again in onDestroy.
     */
    private var mMediaPlayer: MediaPlayer = MediaPlayer()
    private var mHandler: Handler = Handler()
    private val mDataset = ArrayList<NewsModel>()
    /**
     * True once the current clip has been written to the cache file, so that sharing it again
     * skips the download.
     */
    private var mDownloaded = false

    /**
     * Shows remaining time and percent played, then posts itself again every 50 ms until
     * removeCallbacks runs. Example: duration 180,000 ms at position 45,000 ms shows "2:15" and
     * progress 25.
     */
    private val mUpdateTimeTask = object : Runnable {
        override fun run() {
            val totalDuration = mMediaPlayer.duration.toLong()
            val currentDuration = mMediaPlayer.currentPosition.toLong()
            requireView().findViewById<TextView>(R.id.news_feed_audio_time).text = milliSecondsToTimer(totalDuration - currentDuration)
            val progress = getProgressPercentage(currentDuration, totalDuration)
            requireView().findViewById<SeekBar>(R.id.news_feed_audio_seekbar).progress = progress
            mHandler.postDelayed(this, 50)
        }
    }

    override fun layout(): Int {
        return R.layout.news_feed_layout
    }

    /**
     * The feed and the user are requested together. Their answers arrive in feedInfo and userInfo,
     * in an order that is not fixed.
     */
    override fun init() {
        // mDataset is given to the adapter, and every change to it is followed by
        // notifyDataSetChanged.
        mAdapter = NewsRecyclerAdapter(mDataset, this@NewsFeedFragment)
        mLayoutManager = LinearLayoutManager(context)
        presenter.getNewsFeed()
        presenter.getUser()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.news_feed_recycler_view).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.news_feed_recycler_view).layoutManager = mLayoutManager

        // When the view is recreated, mDataset may still hold a loaded feed, so the header is
        // applied again from it.
        if (mDataset.isNotEmpty()) {
            updateFeatured()
        }

        // Position 0 matches the header because updateFeatured moves the featured article to the
        // front of mDataset.
        requireView().findViewById<SimpleDraweeView>(R.id.news_feed_image).setOnClickListener {
            newsClickListener(null, 0)
        }

        requireView().findViewById<CardView>(R.id.news_feed_latest).setOnClickListener {
            onLatestClick()
        }

        // A refresh runs the same path as the first load, and feedInfo stops the spinner again.
        requireView().findViewById<SwipeRefreshLayout>(R.id.news_feed_swiperefresh).setOnRefreshListener {
            presenter.getNewsFeed()
        }

    }

    /**
     * Reached from the breaking-news card, so it expects mBreakingNews to be set. showBreakingNews
     * fills the card from that field before making the card visible.
     */
    private fun onLatestClick() {
        val intent = Intent(context, NewsActivity::class.java)
        val articles = ArrayList<NewsModel>(mDataset)
        articles.add(0, mBreakingNews!!)
        intent.putExtra(NewsFeedSwipeFragment.ARTICLES_TAG, articles)
        intent.putExtra(NewsFeedSwipeFragment.CURRENT_ARTICLE_TAG, 0)
        startActivity(intent)
    }

    override fun newsClickListener(v: View?, position: Int) {
        val intent: Intent
        // Only the exact string "unsubscribed" limits access. Any other value, or no user yet,
        // takes the full-list branch.
        if (mUser?.subscription == "unsubscribed") {
            // 404 is the default while no free article has been opened yet
            val lastArticleSeen = SharedPreferencesUtils.getInt(BaseConfiguration.NewsFeed.ARTICLE_SEEN, 404)
            // Example: a first tap on position 3 stores 3 and opens it. Later taps on 3 open it
            // again, and a tap on 5 opens ExpiredTrialActivity. The value stored is a position in
            // the list, not an article.
            if (position == lastArticleSeen || lastArticleSeen == 404) {
                SharedPreferencesUtils.storeInt(BaseConfiguration.NewsFeed.ARTICLE_SEEN, position)
                val articles = ArrayList<NewsModel>()
                intent = Intent(context, NewsActivity::class.java)
                articles.add(mDataset[position])
                intent.putExtra(NewsFeedSwipeFragment.ARTICLES_TAG, articles)
                intent.putExtra(NewsFeedSwipeFragment.CURRENT_ARTICLE_TAG, 0)

            } else {
                intent = Intent(context, ExpiredTrialActivity::class.java)
            }
        } else {
            intent = Intent(context, NewsActivity::class.java)
            val articles = ArrayList<NewsModel>(mDataset)
            // Breaking news is put first, so the list index is one past the tapped position.
            // Example: position 2 opens index 3.
            mBreakingNews?.let {
                articles.add(0, it)
                intent.putExtra(NewsFeedSwipeFragment.CURRENT_ARTICLE_TAG, position + 1)
            } ?: run {
                intent.putExtra(NewsFeedSwipeFragment.CURRENT_ARTICLE_TAG, position)
            }
            intent.putExtra(NewsFeedSwipeFragment.ARTICLES_TAG, articles)
        }

        startActivity(intent)
    }

    override fun createPresenter(): NewsFeedPresenter = NewsFeedPresenter(this, ZoomApplication.services)

    /**
     * Once mBreakingNews is set and mDataset is not empty, the first pass of the loop shows the
     * breaking card and returns, so nothing is reordered. Otherwise the first highlighted article
     * becomes the header and is moved to index 0. With no highlighted article, the first article
     * with an image is used. An empty mDataset skips the loop and only hides the header.
     */
    private fun updateFeatured() {
        for (article in mDataset) {
            mBreakingNews?.let {
                showBreakingNews()
                return
            }
            if (article.highlight) {
                if (article.imageUrl.isNullOrEmpty()) {
                    requireView().findViewById<SimpleDraweeView>(R.id.news_feed_image).visibility = View.GONE
                } else {
                    requireView().findViewById<SimpleDraweeView>(R.id.news_feed_image).setImageURI(article.imageUrl)
                    requireView().findViewById<SimpleDraweeView>(R.id.news_feed_image).visibility = View.VISIBLE
                }
                // Removing and returning at once keeps the for loop from reading the list after it
                // has been changed.
                mDataset.remove(article)
                mDataset.add(0, article)
                return
            }
        }
        // Reached only when no article is highlighted and there is no breaking news, or when the
        // list is empty.
        featureFirstWithImage()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The article is moved to index 0 so that the header tap, which passes position 0, opens the
     * article shown in the header.
     */
    private fun featureFirstWithImage() {
        for (article in mDataset) {
            if (!article.imageUrl.isNullOrEmpty()) {
                requireView().findViewById<SimpleDraweeView>(R.id.news_feed_image).visibility = View.VISIBLE
                requireView().findViewById<SimpleDraweeView>(R.id.news_feed_image).setImageURI(article.imageUrl)
                mDataset.remove(article)
                mDataset.add(0, article)
                return
            }
        }
        requireView().findViewById<SimpleDraweeView>(R.id.news_feed_image).visibility = View.GONE
    }

    override fun _getActivity(): Activity = requireActivity()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)

    override fun feedInfo(info: NewsFeedResponse) {
        // Articles are set before breaking news. On the first load the feed features an article,
        // and addBreakingNews then hides that header. On a refresh, an earlier mBreakingNews is
        // still set when updateFeatured runs. An answer that arrives after the view is gone is
        // dropped.
        if (view == null) return
        updateArticles(ArrayList(info.articles))
        info.breakingNews?.let { addBreakingNews(it) }
        // Audio is set up again on every response that carries it, including refreshes.
        info.audio?.let {
            showAudio(info.audio!!.audioUrl!!)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.news_feed_swiperefresh).isRefreshing = false
    }

    /**
     * The player and the listeners set here use the URL given. Playback needs prepareAsync to
     * finish first, which is why the play button stays hidden until the prepared listener shows
     * it.
     */
    private fun showAudio(mediaUrl: String) {
        requireView().findViewById<CardView>(R.id.news_feed_audio).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.news_feed_audio_loading).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.news_feed_audio_play).visibility = View.GONE
        requireView().findViewById<SeekBar>(R.id.news_feed_audio_seekbar).progress = 0

        // Each feed response that carries audio gets a new player for its URL, and a new download
        // to share. The previous player is released.
        mMediaPlayer.release()
        mDownloaded = false
        mMediaPlayer = MediaPlayer()
        mMediaPlayer.setDataSource(mediaUrl)
        mMediaPlayer.prepareAsync()
        // The time shown at first is the full duration, since the position is still at the start.
        mMediaPlayer.setOnPreparedListener {
            requireView().findViewById<ProgressBar>(R.id.news_feed_audio_loading).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.news_feed_audio_play).setImageDrawable(resources.getDrawable(R.drawable.ic_audio_play))
            requireView().findViewById<ImageView>(R.id.news_feed_audio_play).visibility = View.VISIBLE
            // Stops any polling left from the previous player, so the new clip starts from a
            // static display.
            mHandler.removeCallbacks(mUpdateTimeTask)
            val totalDuration = mMediaPlayer.duration.toLong()
            val currentDuration = mMediaPlayer.currentPosition.toLong()
            requireView().findViewById<TextView>(R.id.news_feed_audio_time).text = milliSecondsToTimer(totalDuration - currentDuration)
        }

        requireView().findViewById<ImageView>(R.id.news_feed_audio_play).setOnClickListener {
            when {
                mMediaPlayer.isPlaying -> {
                    pauseMedia()
                }
                else -> {
                    playMedia()
                }
            }
            // Posts the polling task after both play and pause, so the display keeps following the
            // player while it is visible.
            updateProgressBar()
        }
        requireView().findViewById<SeekBar>(R.id.news_feed_audio_seekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                mHandler.removeCallbacks(mUpdateTimeTask)
            }

            // The seek bar is read as a percent of the duration. Polling is stopped during the
            // drag so that it does not overwrite the thumb, and starts again after the seek.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mHandler.removeCallbacks(mUpdateTimeTask)
                val totalDuration = mMediaPlayer.duration
                val currentPosition = progressToTimer(seekBar!!.progress, totalDuration)
                mMediaPlayer.seekTo(currentPosition)
                updateProgressBar()
            }

        })
        requireView().findViewById<ImageView>(R.id.news_feed_audio_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Writing the cache file is done only after storage permission is granted. A clip
                // that is already on disk is shared without downloading it again.
                PermissionUtils.requirePermission(this@NewsFeedFragment, object : PermissionUtils.PermissionsListener() {
                    override fun onPermissionsGranted() {
                        if (mDownloaded) {
                            downloadReady()
                        } else {
                            downloadAudio(mediaUrl)
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        })
    }

    /**
     * Copies the clip on a background thread to a fixed path in the external cache, the same path
     * downloadReady reads. A spinner replaces the share button until the copy ends. Each new clip
     * overwrites the previous file.
     */
    fun downloadAudio(mediaUrl: String) {
        requireView().findViewById<ImageView>(R.id.news_feed_audio_share).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.news_feed_audio_share_loading).visibility = View.VISIBLE
        doAsync {
            try {
                val url = URL(mediaUrl)
                val conexion = url.openConnection()
                conexion.connect()
                val input = BufferedInputStream(url.openStream())
                val output = FileOutputStream(context!!.externalCacheDir!!.path + Configuration.AUDIO_BASE_URI)

                val data = ByteArray(1024)
                var count = input.read(data)

                // Each read returns up to 1024 bytes and only that count is written. The copy ends
                // when read returns -1.
                while (count != -1) {
                    output.write(data, 0, count)
                    count = input.read(data)
                }

                output.flush()
                output.close()
                input.close()
                // Set on the worker thread before the UI work is posted, so a later share finds
                // the file ready.
                mDownloaded = true
                activity!!.runOnUiThread {
                    downloadReady()
                }
            } catch (e: Exception) {
                // The share button comes back so that the user can try again.
                activity?.runOnUiThread {
                    view?.findViewById<ProgressBar>(R.id.news_feed_audio_share_loading)?.visibility = View.GONE
                    view?.findViewById<ImageView>(R.id.news_feed_audio_share)?.visibility = View.VISIBLE
                    ToastUtils.show(getString(R.string.error_message_generic))
                }
            }
        }
    }

    /**
     * Builds its path the same way downloadAudio does, and lets the user pick an app for an
     * ACTION_SEND of that file as audio/mp3.
     */
    internal fun downloadReady() {
        requireView().findViewById<ProgressBar>(R.id.news_feed_audio_share_loading).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.news_feed_audio_share).visibility = View.VISIBLE
        val returnUri = Uri.fromFile(File(context!!.externalCacheDir.toString() + Configuration.AUDIO_BASE_URI))
        val intent = Intent(Intent.ACTION_SEND).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.type = "audio/mp3"
        intent.putExtra(Intent.EXTRA_STREAM, returnUri)
        startActivity(Intent.createChooser(intent,
                getString(R.string.news_feed_share_audio)))
    }

    private fun pauseMedia() {
        mMediaPlayer?.let {
            requireView().findViewById<ImageView>(R.id.news_feed_audio_play).setImageDrawable(resources.getDrawable(R.drawable.ic_audio_play))
            mMediaPlayer.pause()
        }
    }

    private fun playMedia() {
        mMediaPlayer?.let {
            mMediaPlayer.start()
            requireView().findViewById<ImageView>(R.id.news_feed_audio_play).setImageDrawable(resources.getDrawable(R.drawable.ic_audio_pause))
        }
    }

    /**
     * The adapter is told of a change on every call, even when mDataset is left as it was.
     */
    private fun updateArticles(articles: ArrayList<NewsModel>) {

        // The whole list is replaced as soon as one incoming article is missing. After that,
        // mDataset holds every incoming article, so later checks pass. Replacement relies on
        // NewsModel equality. An incoming list whose items are all already present leaves mDataset
        // unchanged, even if it is shorter.
        for (article in articles) {
            if (!mDataset.contains(article)) {
                eraseAndReplace(articles)
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Fills the card from mBreakingNews and hides the header image. The time is taken from
     * publishedOn and shown as zero-padded hour and minute. Example: 9:05 becomes "09" and "05".
     */
    private fun showBreakingNews() {
        requireView().findViewById<CardView>(R.id.news_feed_latest).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.news_feed_latest_title).text = mBreakingNews!!.title
        requireView().findViewById<TextView>(R.id.news_feed_latest_type).text = getString(mBreakingNews!!.category!!.toStringRes())
        requireView().findViewById<SimpleDraweeView>(R.id.news_feed_latest_image).setImageURI(mBreakingNews!!.imageUrl)
        requireView().findViewById<SimpleDraweeView>(R.id.news_feed_image).visibility = View.GONE
        val breakingNewsDate = mBreakingNews!!.publishedOn
        val time = DateTime(breakingNewsDate)
        val hour = String.format("%02d", time.hourOfDay)
        val minutes = String.format("%02d", time.minuteOfHour)

        requireView().findViewById<TextView>(R.id.news_feed_latest_time).text = resources.getString(R.string.news_feed_breaking_time, hour, minutes)
    }

    /**
     * Keeps the article in the field so that later updateFeatured calls and both tap handlers see
     * it.
     */
    private fun addBreakingNews(breakingNew: NewsModel) {
        mBreakingNews = breakingNew
        showBreakingNews()
    }

    /**
     * mDataset is filled in place rather than replaced, because the adapter holds this same list.
     */
    private fun eraseAndReplace(articles: ArrayList<NewsModel>) {
        mDataset.clear()
        for (article in articles) {
            mDataset.add(article)
        }
        updateFeatured()
    }

    /**
     * The task reschedules itself, so this single post starts a chain that runs until
     * removeCallbacks.
     */
    private fun updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 50)
    }

    /**
     * Both values are cut to whole seconds before dividing. Example: 45,500 ms of 180,000 ms gives
     * 45/180, which is 25. A total under one second gives 0/0, which is NaN, and that turns into
     * 0.
     */
    fun getProgressPercentage(currentDuration: Long, totalDuration: Long): Int {
        val currentSeconds = (currentDuration / 1000).toInt().toLong()

        val totalSeconds = (totalDuration / 1000).toInt().toLong()

        // calculating percentage
        return (currentSeconds.toDouble() / totalSeconds * 100).toInt()
    }

    /**
     * Hours appear only when above zero, and minutes are not padded. Example: 125,000 ms gives
     * "2:05", and 3,725,000 ms gives "1:2:05".
     */
    fun milliSecondsToTimer(milliseconds: Long): String {
        var finalTimerString = ""
        var secondsString = ""

        // Convert total duration into time
        val hours = (milliseconds / (1000 * 60 * 60)).toInt()
        val minutes = (milliseconds % (1000 * 60 * 60)).toInt() / (1000 * 60)
        val seconds = (milliseconds % (1000 * 60 * 60) % (1000 * 60) / 1000).toInt()
        // Add hours if there
        if (hours > 0) {
            finalTimerString = "$hours:"
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0$seconds"
        } else {
            secondsString = "" + seconds
        }

        finalTimerString = "$finalTimerString$minutes:$secondsString"

        // return timer string
        return finalTimerString
    }

    /**
     * The reverse of getProgressPercentage, working in whole seconds. Example: progress 25 of
     * 180,500 ms gives 180 s, then 45 s, which is 45,000 ms.
     */
    fun progressToTimer(progress: Int, totalDuration: Int): Int {
        val totalDuration = totalDuration / 1000
        val currentDuration = (progress.toDouble() / 100 * totalDuration).toInt()

        // return current duration in milliseconds
        return currentDuration * 1000
    }

    /**
     * Only kept for the tap checks; nothing on screen changes here.
     */
    override fun userInfo(user: UserModel) {
        mUser = user
    }

    /**
     * Pauses playback and stops the polling so that no view updates run while the fragment is
     * stopped.
     */
    override fun onStop() {
        pauseMedia()
        mHandler.removeCallbacks(mUpdateTimeTask)
        super.onStop()
    }

    /**
     * The player is released only here and when showAudio swaps it.
     */
    override fun onDestroy() {
        mMediaPlayer.release()
        super.onDestroy()
    }

    /**
     * view may already be gone when the failure comes in, hence the null-safe calls.
     */
    override fun onNewsFeedFailure() {
        view?.findViewById<SwipeRefreshLayout>(R.id.news_feed_swiperefresh)?.isRefreshing = false
    }

    /**
     * An unauthorized answer ends the session and opens login in a cleared task. Any other code
     * only shows a generic message.
     */
    override fun onNewsFeedFailed(errorCode: Int) {
        if (errorCode == BaseConfiguration.Error.UNAUTHORIZED) {
            UserSession.close()
            NavigationUtils.jumpToClearingTask(context!!, LoginActivity::class.java)
        } else {
            ToastUtils.show(getString(R.string.error_message_generic))
        }
    }
}
