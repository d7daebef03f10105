/*
 * Marker interface for the terms-and-conditions screen view, declaring no members.
 */
package ar.com.quanoren.android.zoom.ui.fragments.settings.terms_conditions

interface ITermsConditionsView
