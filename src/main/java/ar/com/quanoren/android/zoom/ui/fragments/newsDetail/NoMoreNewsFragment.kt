/*
 * Shows the static no-more-news layout with no data. newInstance attaches an empty bundle, init
 * does nothing, and the presenter only wraps this view, so nothing here reads arguments or keeps
 * state.
 */
package ar.com.quanoren.android.zoom.ui.fragments.newsDetail

import android.os.Bundle

import ar.com.quanoren.android.zoom.R
import ar.com.torlavan.wolmo.core.fragment.WolmoFragment

class NoMoreNewsFragment : WolmoFragment<NoMoreNewsPresenter>(), INoMoreNewsView {

    override fun layout(): Int =
            R.layout.fragment_no_more_news

    companion object {
        fun newInstance(): NoMoreNewsFragment {

            val bundle = Bundle()

            val newsFragment = NoMoreNewsFragment()
            newsFragment.arguments = bundle
            return newsFragment
        }
    }

    override fun init() {}

    override fun createPresenter(): NoMoreNewsPresenter =
        NoMoreNewsPresenter(this)
}
