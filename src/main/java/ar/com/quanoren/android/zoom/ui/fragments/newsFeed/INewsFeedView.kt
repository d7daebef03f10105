/*
 * Callbacks a news feed screen implements so NewsFeedPresenter can deliver feed data, user data,
 * failures and its Activity.
 */
package ar.com.quanoren.android.zoom.ui.fragments.newsFeed

import android.app.Activity

import ar.com.quanoren.android.zoom.model.UserModel
import ar.com.quanoren.android.zoom.network.responses.NewsFeedResponse

interface INewsFeedView {

    fun onNewsFeedFailed(errorCode: Int)

    fun onNewsFeedFailure()

    fun userInfo(user: UserModel)

    fun feedInfo(info: NewsFeedResponse)

    fun _getActivity(): Activity
}
