/*
 * Marker interface for the subscription screen view, declaring no members.
 */
package ar.com.quanoren.android.zoom.ui.fragments.subscriptions

interface ISubscriptionView
