/*
 * Binds each video of a fixed list to an inflated video_item row showing its title and image, and
 * passes taps to the listener along with the row's position.
 */
package ar.com.quanoren.android.zoom.ui

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.model.VideoModel

import com.facebook.drawee.view.SimpleDraweeView

/**
 * Lists the videos of the given list; a tap reports the video's position in it.
 */
class VideoRecyclerAdapter(
    private val mVideos: List<VideoModel>,
    private val mListener: VideoClickListener
) : RecyclerView.Adapter<VideoRecyclerAdapter.ViewHolder>() {

    interface VideoClickListener {
        fun videoClickListener(v: View, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.video_item_title)
        val image: SimpleDraweeView = view.findViewById(R.id.video_item_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.video_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val video = mVideos[position]
        holder.title.text = video.title
        // Unlike the news rows, the image view is never hidden here, even when the URL is missing.
        holder.image.setImageURI(video.imageUrl)
        // The position is looked up at tap time through adapterPosition, so it follows rows that
        // have moved. It is RecyclerView.NO_POSITION (-1) if the row is no longer bound to an
        // item.
        holder.itemView.setOnClickListener { mListener.videoClickListener(it, holder.adapterPosition) }
    }

    override fun getItemCount() = mVideos.size
}
