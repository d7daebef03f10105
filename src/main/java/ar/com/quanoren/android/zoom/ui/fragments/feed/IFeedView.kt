/*
 * Marker view contract implemented by FeedFragment; it declares no methods.
 */
package ar.com.quanoren.android.zoom.ui.fragments.feed

interface IFeedView
