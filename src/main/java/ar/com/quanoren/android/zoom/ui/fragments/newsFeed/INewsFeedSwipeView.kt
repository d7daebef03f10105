/*
 * Marker type with no methods, implemented by NewsFeedSwipeFragment.
 */
package ar.com.quanoren.android.zoom.ui.fragments.newsFeed

interface INewsFeedSwipeView {
}
