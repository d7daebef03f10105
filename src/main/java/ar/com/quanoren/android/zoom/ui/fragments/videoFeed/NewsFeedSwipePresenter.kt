package ar.com.quanoren.android.zoom.ui.fragments.videoFeed

import ar.com.quanoren.android.zoom.ui.fragments.newsFeed.INewsFeedSwipeView
import ar.com.torlavan.wolmo.core.presenter.BasePresenter

/**
 * News Feed Swipe Presenter.
 * In this class we connect and give logic to our view and model.
 *
 * @param view View that the presenter controls.
 */
class NewsFeedSwipePresenter(view: INewsFeedSwipeView) : BasePresenter<INewsFeedSwipeView>(view)
{
}
