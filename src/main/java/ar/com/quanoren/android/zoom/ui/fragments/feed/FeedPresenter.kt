/*
 * Presenter with no behaviour of its own, bound to an IFeedView.
 */
package ar.com.quanoren.android.zoom.ui.fragments.feed

import ar.com.torlavan.wolmo.core.presenter.BasePresenter

class FeedPresenter(val mView: IFeedView) : BasePresenter<IFeedView>(mView)
