package ar.com.quanoren.android.zoom.ui.fragments.videoDetail

import ar.com.torlavan.wolmo.core.presenter.BasePresenter

/**
 * Video Detail Fragment Presenter.
 * In this class we connect and give logic to our view and model.
 *
 * @param view View that the presenter controls.
 */
class VideoDetailPresenter(view: IVideoDetailView) : BasePresenter<IVideoDetailView>(view)
{
}
