/*
 * Presenter for the news detail screen; it adds nothing beyond BasePresenter.
 */
package ar.com.quanoren.android.zoom.ui.fragments.newsDetail

import ar.com.torlavan.wolmo.core.presenter.BasePresenter

class NewsDetailPresenter(view: INewsDetailView) : BasePresenter<INewsDetailView>(view)
