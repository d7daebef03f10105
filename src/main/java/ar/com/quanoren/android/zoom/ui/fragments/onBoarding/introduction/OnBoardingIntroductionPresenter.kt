/*
 * Presenter for the introduction page; adds no behaviour beyond what BasePresenter provides.
 */
package ar.com.quanoren.android.zoom.ui.fragments.onBoarding.introduction

import ar.com.torlavan.wolmo.core.presenter.BasePresenter

class OnBoardingIntroductionPresenter(view: IOnBoardingIntroductionView) :
        BasePresenter<IOnBoardingIntroductionView>(view)
