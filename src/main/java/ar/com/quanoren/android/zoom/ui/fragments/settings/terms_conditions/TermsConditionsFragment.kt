/*
 * Shows a screen whose toolbar back icon hands control to the activity's back handling and whose
 * web view loads the address held in a string resource. Both steps run in onViewCreated, after the
 * base class has handled the view, because they find their widgets through requireView.
 */
package ar.com.quanoren.android.zoom.ui.fragments.settings.terms_conditions

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView

import ar.com.quanoren.android.zoom.R
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment

class TermsConditionsFragment : WolmoFragment<TermsConditionsPresenter>(), ITermsConditionsView {

    companion object {
        fun newInstance(): TermsConditionsFragment {
            val args = Bundle()
            val fragment = TermsConditionsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun init() {

    }

    override fun layout(): Int {
        return R.layout.fragment_terms_conditions
    }

    override fun createPresenter(): TermsConditionsPresenter {
        return TermsConditionsPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar()
        showTerms()
    }

    fun setToolbar() {
        // requireView throws if no view exists yet, so these helpers only work from onViewCreated
        // onward.
        requireView().findViewById<Toolbar>(R.id.fragment_toolbar).navigationIcon = resources.getDrawable(R.drawable.ic_back)
        requireView().findViewById<Toolbar>(R.id.fragment_toolbar).setNavigationOnClickListener { activity?.onBackPressed() }
    }

    fun showTerms() {
        val webView = requireView().findViewById<WebView>(R.id.terms_conditions_webview)
        webView.loadUrl(getString(R.string.terms_and_conditions_uri))
    }

}
