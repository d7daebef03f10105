/*
 * Presenter for the swipe screen; adds no behaviour beyond BasePresenter.
 */
package ar.com.quanoren.android.zoom.ui.fragments.onBoarding

import ar.com.torlavan.wolmo.core.presenter.BasePresenter

class OnBoardingSwipePresenter(view: IOnBoardingSwipeView) : BasePresenter<IOnBoardingSwipeView>(view)
