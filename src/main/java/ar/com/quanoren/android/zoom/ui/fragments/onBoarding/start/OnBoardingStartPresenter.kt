/*
 * Presenter for the on-boarding start screen; it adds nothing to its base class.
 */
package ar.com.quanoren.android.zoom.ui.fragments.onBoarding.start

import ar.com.torlavan.wolmo.core.presenter.BasePresenter

class OnBoardingStartPresenter(view: IOnBoardingStartView) : BasePresenter<IOnBoardingStartView>(view) {
}
