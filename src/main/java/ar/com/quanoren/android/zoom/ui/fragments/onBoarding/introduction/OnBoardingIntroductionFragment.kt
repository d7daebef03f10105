/*
 * First onboarding page. Its next button forwards the click to the continue listener held by
 * OnBoardingFragment, and the hosting swipe fragment decides what that click does.
 */
package ar.com.quanoren.android.zoom.ui.fragments.onBoarding.introduction

import android.os.Bundle
import android.view.View
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.fragments.onBoarding.OnBoardingFragment
import kotlinx.android.synthetic.main.on_boarding_introduction.*

class OnBoardingIntroductionFragment : OnBoardingFragment<OnBoardingIntroductionPresenter>(), IOnBoardingIntroductionView {
    companion object {
        /**
         * The page index is stored on the instance field mIndex, while the arguments bundle itself
         * stays empty.
         */
        fun newInstance(index: Int): OnBoardingIntroductionFragment {
            val bundle = Bundle()
            val fragment = OnBoardingIntroductionFragment()
            fragment.arguments = bundle
            fragment.mIndex = index
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        next_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Copied into a local so the null check and the call see the same value; with no
                // listener set, the tap does nothing, and otherwise the listener receives
                // next_button as the clicked view.
                val listener = mListener
                if (listener != null) {
                    listener.onClick(next_button)
                }
            }
        })
    }

    override fun layout(): Int {
        return R.layout.on_boarding_introduction
    }

    // No setup is needed here, since all wiring happens in onViewCreated.
    override fun init() {
    }

    override fun createPresenter(): OnBoardingIntroductionPresenter {
        return OnBoardingIntroductionPresenter(this)
    }
}
