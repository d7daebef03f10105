package ar.com.quanoren.android.zoom.ui.fragments.onBoarding

import android.view.View

import ar.com.torlavan.wolmo.core.fragment.WolmoFragment
import ar.com.torlavan.wolmo.core.presenter.BasePresenter

/**
 * An onboarding page: its index in the pager and the listener its button calls to go on.
 */
abstract class OnBoardingFragment<T : BasePresenter<*>> : WolmoFragment<T>() {

    var mIndex: Int = 0

    var mListener: View.OnClickListener? = null

    fun setGoOnListener(listener: View.OnClickListener) {
        mListener = listener
    }
}
