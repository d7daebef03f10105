/*
 * Empty presenter for the no-more-news screen; all of its behaviour comes from BasePresenter.
 */
package ar.com.quanoren.android.zoom.ui.fragments.newsDetail

import ar.com.torlavan.wolmo.core.presenter.BasePresenter

class NoMoreNewsPresenter(view: INoMoreNewsView) : BasePresenter<INoMoreNewsView>(view)
