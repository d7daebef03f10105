/*
 * Marker view contract for the swipe onboarding screen; it declares no callbacks.
 */
package ar.com.quanoren.android.zoom.ui.fragments.onBoarding

interface IOnBoardingSwipeView
