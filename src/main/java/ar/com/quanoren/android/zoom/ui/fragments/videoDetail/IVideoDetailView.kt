package ar.com.quanoren.android.zoom.ui.fragments.videoDetail

/**
 * Video Detail Fragment View Interface.
 * Here you should declare the callbacks triggered by the presenter.
 */
interface IVideoDetailView
