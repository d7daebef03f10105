/*
 * Shows the first on-boarding page. The factory builds the fragment with an empty arguments bundle
 * and its page index. The layout supplies a start button, and a tap on it is forwarded to the
 * listener held by the base on-boarding fragment.
 */
package ar.com.quanoren.android.zoom.ui.fragments.onBoarding.start

import android.os.Bundle
import android.view.View
import android.widget.Button

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.fragments.onBoarding.OnBoardingFragment

class OnBoardingStartFragment : OnBoardingFragment<OnBoardingStartPresenter>(), IOnBoardingStartView {

    companion object {
        fun newInstance(index: Int): OnBoardingStartFragment {
            val args = Bundle()
            val fragment = OnBoardingStartFragment()
            fragment.arguments = args
            // The index is kept in an instance field, not in the arguments bundle.
            fragment.mIndex = index
            return fragment
        }
    }

    override fun init() { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookup runs after super, so the view already exists. With a null listener, the tap
        // does nothing.
        requireView().findViewById<Button>(R.id.start_button).setOnClickListener {
            mListener?.onClick(view)
        }
    }

    override fun createPresenter(): OnBoardingStartPresenter {
        return OnBoardingStartPresenter(this)
    }

    override fun layout(): Int {
        return R.layout.on_boarding_start
    }
}
