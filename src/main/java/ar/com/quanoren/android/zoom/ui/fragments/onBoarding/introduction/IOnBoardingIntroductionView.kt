/*
 * Marker view contract for the introduction page; declares no callbacks.
 */
package ar.com.quanoren.android.zoom.ui.fragments.onBoarding.introduction

interface IOnBoardingIntroductionView
