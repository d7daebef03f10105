/*
 * Marker contract for the on-boarding start screen; it declares no methods.
 */
package ar.com.quanoren.android.zoom.ui.fragments.onBoarding.start

interface IOnBoardingStartView {
}
