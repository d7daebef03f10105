/*
 * Presenter for the terms screen that adds nothing beyond BasePresenter.
 */
package ar.com.quanoren.android.zoom.ui.fragments.settings.terms_conditions

import ar.com.torlavan.wolmo.core.presenter.BasePresenter

class TermsConditionsPresenter(mView: ITermsConditionsView) : BasePresenter<ITermsConditionsView>(mView)
