/*
 * Empty view interface for the no-more-news screen; it declares no members.
 */
package ar.com.quanoren.android.zoom.ui.fragments.newsDetail

interface INoMoreNewsView {}
