/*
 * Checks the swipeable article detail that opens from the breaking news card. Each test signs in
 * and taps the card, then finds the NewsDetailFragment pages by the position they carry in their
 * arguments. The tests cover the pages and the final "no more news" page, recreation of the
 * screen, text size following the font setting, and sharing. Sharing puts the title and body in
 * the text and attaches the image through the media store. When the image cannot load, the text
 * goes out alone.
 */
package ar.com.quanoren.android.zoom.feed

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.provider.MediaStore
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.model.settings.Font
import ar.com.quanoren.android.zoom.network.services.ZoomServices
import ar.com.quanoren.android.zoom.ui.activities.NewsActivity
import ar.com.quanoren.android.zoom.ui.fragments.newsDetail.NewsDetailFragment
import ar.com.quanoren.android.zoom.utils.UserSession

import com.squareup.picasso.Picasso

import java.io.ByteArrayOutputStream
import java.net.URL

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class NewsDetailTest : AppTest() {

    /** Opens the breaking news card of the feed: the detail of every article, breaking news first. */
    private fun open(): NewsActivity {
        NewsFeedTest.feed().findViewById<View>(R.id.news_feed_latest).performClick()
        return next(NewsActivity::class.java)
    }

    /**
     * Fragments are flattened one level, so pages held in a child manager of the pager's host are
     * included.
     */
    private fun pages(activity: NewsActivity) =
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .filterIsInstance<NewsDetailFragment>()

    /**
     * Matches on the stored position and not on list order, since the pager keeps only some pages
     * alive and may add them in any order.
     */
    private fun page(activity: NewsActivity, position: Int): View =
        pages(activity).first { it.arguments!!.getInt(NewsDetailFragment.ARTICLE_POSITION_TAG) == position }.requireView()

    @Test
    fun swipesThroughTheArticlesToNoMoreNews() {
        signIn()
        val activity = open()
        val pager = activity.findViewById<ViewPager>(R.id.news_swipe_pager)
        // Six pages: the breaking article, the four feed articles, and one closing page.
        assertEquals(6, pager.adapter!!.count)
        val first = page(activity, 0)
        assertEquals("Corte de luz afecta a varios barrios de la ciudad", first.findViewById<TextView>(R.id.news_detail_title).text)
        assertEquals("Locales", first.findViewById<TextView>(R.id.news_detail_type).text)
        val body = first.findViewById<TextView>(R.id.news_detail_body).text.toString()
        // The body must be shown with no '#' characters left in it.
        assertTrue(body.isNotBlank() && !body.contains("#"))
        val dots = first.findViewById<LinearLayout>(R.id.dots_indicator)
        // The indicator has five dots, one for each article. Only the dot of the current page is
        // checked.
        assertEquals(listOf(true, false, false, false, false), (0 until dots.childCount).map { (dots.getChildAt(it) as ToggleButton).isChecked })

        pager.currentItem = 5
        // Page 5 is the closing page. The test goes on once some resumed fragment shows its
        // message.
        await { activity.supportFragmentManager.fragments.any { it.isResumed && it.view?.let { v -> texts(v).contains("No hay más noticias") } == true } }
        assertTrue(texts(pager).contains("No hay más noticias"))
    }

    @Test
    fun pagesComeBackWhenTheScreenIsRecreated() {
        signIn()
        NewsFeedTest.feed().findViewById<View>(R.id.news_feed_latest).performClick()
        // The intent the feed sent is replayed to build a fresh activity, which is then recreated.
        val activity = Robolectric.buildActivity(NewsActivity::class.java, nextIntent(NewsActivity::class.java))
            .setup().recreate().get()
        assertEquals("Corte de luz afecta a varios barrios de la ciudad",
            page(activity, 0).findViewById<TextView>(R.id.news_detail_title).text)
        // Only the new pager's pages are left: the current one and the next.
        assertEquals(2, pages(activity).size)
    }

    @Test
    fun sizesFollowTheFontSetting() {
        signIn()
        // Each page takes its text size when it is built, so a second screen is opened after the
        // setting changes.
        val regular = page(open(), 0).findViewById<TextView>(R.id.news_detail_title).textSize
        UserSession.current!!.settings.font.fontSize = Font.FontSizes.BIG
        val big = page(open(), 0).findViewById<TextView>(R.id.news_detail_title).textSize
        assertTrue(big > regular)
    }

    @Test
    fun shareOffersTheTitleBodyAndImage() {
        signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = open()
        // The device's media store takes the image under id 1.
        val image = ByteArrayOutputStream()
        val imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        // The next insert receives id 1, so the URI the app gets back equals imageUri. Registering
        // the stream gathers the bytes the app writes there.
        shadowOf(activity.contentResolver).setNextDatabaseIdForInserts(1)
        shadowOf(activity.contentResolver).registerOutputStream(imageUri, image)
        page(activity, 0).findViewById<View>(R.id.news_detail_share).performClick()
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text starts with the title between asterisks and a blank line, then the body,
        // with no '#' left in it.
        assertTrue(text.startsWith("*Corte de luz afecta a varios barrios de la ciudad*\n\n"))
        assertFalse(text.contains("#"))
        assertEquals(imageUri, shared.getParcelableExtra(Intent.EXTRA_STREAM))
        // A non-empty stream shows the image was written before the chooser opened.
        assertTrue(image.size() > 0)
    }

    @Test
    fun shareOffersTheTextWhenTheImageCannotLoad() {
        signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val feed = NewsFeedTest.feed()
        // The feed's requests are left to finish before going offline, so the articles are already
        // loaded.
        settle()
        offline {
            // Dropping the cached image from Picasso forces a network load, which fails while
            // offline. Its URL is built from the API endpoint system property.
            Picasso.with(feed).invalidate(URL(URL(System.getProperty(ZoomServices.API_ENDPOINT_PROPERTY)), "/media/urgente.png").toString())
            feed.findViewById<View>(R.id.news_feed_latest).performClick()
            val activity = next(NewsActivity::class.java)
            page(activity, 0).findViewById<View>(R.id.news_detail_share).performClick()
            val shared = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("*Corte de luz afecta a varios barrios de la ciudad*\n\n"))
            // Without the image, no stream is attached, yet the chooser still opens with the text.
            assertNull(shared.getParcelableExtra(Intent.EXTRA_STREAM))
        }
    }
}
