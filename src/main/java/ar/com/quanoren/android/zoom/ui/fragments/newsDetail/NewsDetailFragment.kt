/*
 * Shows one news article in full and lets the user share it. The article, its position and the
 * total count travel in the bundle built by newInstance. The markdown body is rendered by a Bypass
 * instance set up from the user's font settings, and those settings also size every text view. At
 * the same time Picasso downloads the article image into mBitmap. The share button asks for
 * storage permission first, then sends the title and plain body text, and attaches the bitmap only
 * once the download has finished.
 */
package ar.com.quanoren.android.zoom.ui.fragments.newsDetail

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.widget.AppCompatButton
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import ar.com.quanoren.android.zoom.PermissionUtils
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.model.NewsModel
import ar.com.quanoren.android.zoom.utils.CustomDotIndicator
import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment

import com.facebook.drawee.view.SimpleDraweeView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import `in`.uncod.android.bypass.Bypass

class NewsDetailFragment : WolmoFragment<NewsDetailPresenter>(), INewsDetailView {

    /**
     * Article to show. It is set by handleArguments and read with !! everywhere, so any read
     * before the arguments are handled throws.
     */
    private var mNews: NewsModel? = null
    /**
     * Markdown renderer built in init. Because it is lateinit, any use before init runs throws.
     */
    private lateinit var mBypass: Bypass
    /**
     * The downloaded image and whether it has arrived. Only the Picasso callback in preLoadImage
     * writes them, and nothing ever sets mLoaded back to false.
     */
    private var mBitmap: Bitmap? = null
    private var mLoaded: Boolean = false

    companion object {
        val NEWS_DETAIL_TAG = "NEWS DETAIL"
        val ARTICLE_POSITION_TAG = "ARTICLE_POSITION"
        val ARTICLES_COUNT_TAG = "ARTICLES_COUNT"

        /**
         * Stores the article as a Serializable, plus the indicator position and count.
         * handleArguments reads only the article; customizeIndicators reads the two ints.
         */
        fun newInstance(
            news: NewsModel,
            articlesCount: Int,
            currentArticle: Int
        ): NewsDetailFragment {

            val bundle = Bundle()
            bundle.putSerializable(NEWS_DETAIL_TAG, news)
            bundle.putInt(ARTICLES_COUNT_TAG, articlesCount)
            bundle.putInt(ARTICLE_POSITION_TAG, currentArticle)

            val newsDetailFragment = NewsDetailFragment()
            newsDetailFragment.arguments = bundle
            return newsDetailFragment
        }
    }

    override fun init() {
        // customOptions reads resources and UserSession.current, so this needs an attached context
        // and a non-null session.
        mBypass = Bypass(context, customOptions())
    }

    /**
     * Returns true only when the bundle holds the article key. A null bundle or a missing key
     * leaves mNews null and returns false.
     */
    override fun handleArguments(arguments: Bundle?): Boolean =
        if (arguments != null && arguments.containsKey(NEWS_DETAIL_TAG)) {
            mNews = arguments.getSerializable(NEWS_DETAIL_TAG) as NewsModel
            true
        } else {
            false
        }

    override fun layout(): Int =
        R.layout.fragment_news_detail

    override fun createPresenter(): NewsDetailPresenter =
            NewsDetailPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the image download as soon as the view exists, so the bitmap may be ready before
        // share is tapped. Blank URLs skip this.
        preLoadImage()

        fun customizeFonts(news: NewsModel) {
            // One TypedValue is refilled for each size lookup. resolveRefs true follows resource
            // references, and value.float reads the result as a float; for example, a stored title
            // size of 20 gives setTextSize(SP, 20f).
            val value = TypedValue()
            view.findViewById<TextView>(R.id.news_detail_title).text = news.title
            resources.getValue(UserSession.current!!.settings.font.fontSizeTitle(), value, true)
            view.findViewById<TextView>(R.id.news_detail_title).
                setTextSize(TypedValue.COMPLEX_UNIT_SP, value.float)

            view.findViewById<TextView>(R.id.news_detail_type).text =
                view.resources.getString(news.category.toStringRes())

            resources.getValue(UserSession.current!!.settings.font.fontSizeCategory(), value, true)
            view.findViewById<TextView>(R.id.news_detail_type).
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, value.float)

            resources.getValue(UserSession.current!!.settings.font.fontSizeText(), value, true)
            view.findViewById<TextView>(R.id.news_detail_body).
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, value.float)

            // Rendering uses the header scales, quote colour and rule settings from customOptions.
            // The LinkMovementMethod set next makes links in the result tappable.
            view.findViewById<TextView>(R.id.news_detail_body).text =
                    mBypass.markdownToSpannable(news.content)

            view.findViewById<TextView>(R.id.news_detail_body).movementMethod =
                    LinkMovementMethod.getInstance()

            // A null, empty or whitespace-only URL hides the image and shows the bumper view in
            // its place. Any other URL loads the image and hides the bumper.
            if (news.imageUrl.isNullOrBlank()) {
                view.findViewById<SimpleDraweeView>(R.id.news_detail_image).visibility = View.GONE
                view.findViewById<View>(R.id.news_detail_bumper).visibility = View.VISIBLE
            } else {
                view.findViewById<SimpleDraweeView>(R.id.news_detail_image).
                        setImageURI(news.imageUrl)
                view.findViewById<SimpleDraweeView>(R.id.news_detail_image).visibility = View.VISIBLE
                view.findViewById<View>(R.id.news_detail_bumper).visibility = View.GONE
            }
        }

        fun customizeIndicators(news: NewsModel) {
            // Position and count are read straight from the arguments with !!, so the fragment
            // must come from newInstance. Each returned view is appended to dots_indicator as a
            // square of the dot diameter, with a small margin on all four sides.
            val indicators = CustomDotIndicator(
                    context!!,
                    arguments!!.getInt(ARTICLE_POSITION_TAG),
                    arguments!!.getInt(ARTICLES_COUNT_TAG),
                    R.drawable.news_detail_dot_indicator_selector
            )

            for (indicator in indicators.getIndicatorViews()) {
                val width = resources.getDimension(R.dimen.zoom_dot_indicator_diameter).toInt()
                val height = resources.getDimension(R.dimen.zoom_dot_indicator_diameter).toInt()
                val params = LinearLayout.LayoutParams(width, height)
                params.setMargins(
                        resources.getDimension(R.dimen.spacing_small).toInt(),
                        resources.getDimension(R.dimen.spacing_small).toInt(),
                        resources.getDimension(R.dimen.spacing_small).toInt(),
                        resources.getDimension(R.dimen.spacing_small).toInt()
                )
                view.findViewById<LinearLayout>(R.id.dots_indicator).addView(indicator, params)
            }
        }

        // Both helpers assume handleArguments found an article. If it did not, mNews!! throws
        // here.
        customizeFonts(mNews!!)
        customizeIndicators(mNews!!)

        // Closes the whole hosting activity, not just this fragment. It does nothing while the
        // fragment is detached.
        view.findViewById<ImageView>(R.id.news_detail_back_arrow).setOnClickListener {
            activity?.finish()
        }

        view.findViewById<AppCompatButton>(R.id.news_detail_share).setOnClickListener {

            // WRITE_EXTERNAL_STORAGE is requested because the image is written to the media store
            // before sharing. The intent is built only inside onPermissionsGranted.
            PermissionUtils.requirePermission(this@NewsDetailFragment,
                object : PermissionUtils.PermissionsListener() {
                    override fun onPermissionsGranted() {
                        val shareIntent = Intent(Intent.ACTION_SEND)

                        shareIntent.type = "text/plain"
                        // The title is wrapped in asterisks and followed by a blank line. Adding
                        // the Spannable to a String calls toString, so the shared body is the
                        // rendered text without its styling spans.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "*${mNews!!.title}*\n\n" +
                                mBypass.markdownToSpannable(mNews!!.content))
                        // An image stream is attached only when the article's image has loaded;
                        // the load is asked for again if it has not. Otherwise only text is shared.
                        if (!mLoaded) preLoadImage()
                        if (!mNews!!.imageUrl.isNullOrBlank() && mLoaded) {
                            shareIntent.type = "image/jpeg"
                            // insertImage saves mBitmap as a new media store image titled "Title"
                            // and returns its URI as a string. That URI is parsed and attached as
                            // the stream, so every image share adds another entry.
                            val path = MediaStore.Images.Media.insertImage(
                                    context!!.contentResolver, mBitmap, "Title", null)
                            val uri = Uri.parse(path)
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            // Lets the receiving app read the attached image URI.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }

                        // When no app can handle the chooser intent, the exception is swallowed
                        // and nothing is shown.
                        try {
                            startActivity(
                                    Intent.createChooser(
                                            shareIntent,
                                            getString(R.string.news_detail_share_text)))
                        } catch (e: ActivityNotFoundException) {}
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    fun preLoadImage() {
        // Articles without an image are never downloaded, so mLoaded stays false and sharing sends
        // text only.
        if (mNews!!.imageUrl.isNullOrBlank()) return
        Picasso.with(context).load(mNews!!.imageUrl)
                .into(object : Target {
                    // Runs when Picasso delivers the bitmap. The failure and prepare callbacks are
                    // empty, so a failed download keeps mLoaded false, and each later share asks
                    // for the image again.
                    override fun onBitmapLoaded(
                            bitmap: Bitmap,
                            from: Picasso.LoadedFrom?
                    ) {
                        mBitmap = bitmap
                        mLoaded = true
                    }
                    override fun onBitmapFailed(errorDrawable: Drawable?) {}
                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                })
    }

    /**
     * Builds the Bypass options from the current font setting. It resolves six relative header
     * sizes as floats, from H1 to H6, and uses grey for block quotes and horizontal rules.
     */
    private fun customOptions(): Bypass.Options {
        val options = Bypass.Options()

        // To get style headers right
        val value = TypedValue()
        resources.getValue(UserSession.current!!.settings.font.fontRelativeSizeH1(), value, true)
        val h1Scale = value.float
        resources.getValue(UserSession.current!!.settings.font.fontRelativeSizeH2(), value, true)
        val h2Scale = value.float
        resources.getValue(UserSession.current!!.settings.font.fontRelativeSizeH3(), value, true)
        val h3Scale = value.float
        resources.getValue(UserSession.current!!.settings.font.fontRelativeSizeH4(), value, true)
        val h4Scale = value.float
        resources.getValue(UserSession.current!!.settings.font.fontRelativeSizeH5(), value, true)
        val h5Scale = value.float
        resources.getValue(UserSession.current!!.settings.font.fontRelativeSizeH6(), value, true)
        val h6Scale = value.float

        // The scales are passed in header-level order, H1 first, so reordering the array changes
        // which header gets which size.
        options.setHeaderSizes(
                floatArrayOf(
                        h1Scale,
                        h2Scale,
                        h3Scale,
                        h4Scale,
                        h5Scale,
                        h6Scale
                )
        )
        options.setBlockQuoteColor(resources.getColor(R.color.zoom_grey))
        options.setCodeBlockIndentSize(2, 0f)
        options.setHruleColor(resources.getColor(R.color.zoom_grey))
        options.setHruleSize(2, 0f)
        return options
    }

    fun showIndicators(amount: Int) {}

    /**
     * Passes every permission result unchanged to PermissionUtils, where the request made by the
     * share click is resolved.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
}
