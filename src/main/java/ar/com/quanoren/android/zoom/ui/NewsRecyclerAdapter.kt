/*
 * Binds each article of a fixed list to an inflated news_item row and passes taps to the listener.
 * Rows are recycled, so every bind sets the title, the type and the image again.
 */
package ar.com.quanoren.android.zoom.ui

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.model.NewsModel

import com.facebook.drawee.view.SimpleDraweeView

/**
 * Lists the articles of the given list; a tap reports the article's position in it.
 */
class NewsRecyclerAdapter(
    private val mArticles: List<NewsModel>,
    private val mListener: NewsClickListener
) : RecyclerView.Adapter<NewsRecyclerAdapter.ViewHolder>() {

    interface NewsClickListener {
        fun newsClickListener(v: View?, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.news_item_title)
        val type: TextView = view.findViewById(R.id.news_item_type)
        val image: SimpleDraweeView = view.findViewById(R.id.news_item_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.news_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val article = mArticles[position]
        holder.title.text = article.title
        holder.type.setText(article.category.toStringRes())
        // A null or blank URL hides the image. Visibility is set on every bind because a recycled
        // row may come from an article whose image was hidden or shown.
        holder.image.visibility = if (article.imageUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.image.setImageURI(article.imageUrl)
        // The position is read through adapterPosition when the tap happens, not captured at bind
        // time, so it follows rows that have moved. It is RecyclerView.NO_POSITION (-1) while the
        // row has no bound item.
        holder.itemView.setOnClickListener { mListener.newsClickListener(it, holder.adapterPosition) }
    }

    override fun getItemCount() = mArticles.size
}
