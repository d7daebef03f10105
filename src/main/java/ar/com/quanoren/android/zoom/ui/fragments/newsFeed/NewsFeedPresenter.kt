/*
 * Loads the news feed and the current user over the network and reports each result to an
 * INewsFeedView. Both requests go through FeedServices from ZoomServices and run asynchronously
 * via enqueue. A non-successful HTTP response in either request ends the session and sends the
 * user to login, while a connection failure only shows a toast. Toasts and navigation use the
 * view's _getActivity(), so it must return a usable Activity whenever a callback arrives.
 */
package ar.com.quanoren.android.zoom.ui.fragments.newsFeed

import android.widget.Toast

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.model.UserModel
import ar.com.quanoren.android.zoom.network.responses.NewsFeedResponse
import ar.com.quanoren.android.zoom.network.services.ZoomServices
import ar.com.quanoren.android.zoom.services.FeedServices
import ar.com.quanoren.android.zoom.ui.activities.LoginActivity
import ar.com.quanoren.android.zoom.utils.UserSession
import ar.com.torlavan.wolmo.core.presenter.BasePresenter
import ar.com.torlavan.wolmo.core.util.NavigationUtils
import ar.com.torlavan.wolmo.networking.retrofit.callback.NetworkCallback

import okhttp3.ResponseBody

class NewsFeedPresenter(view: INewsFeedView,
                        val mServices: ZoomServices?) : BasePresenter<INewsFeedView>(view) {

    // Keeps its own reference to the view, independent of the base presenter's one
    val feedView: INewsFeedView = view

    /**
     * Unlike getUser, this asserts that mServices is non-null, so a null service throws here
     * instead of skipping the request.
     */
    fun getNewsFeed() {
        mServices!!.getService(FeedServices::class.java).getFeed().enqueue(object : NetworkCallback<NewsFeedResponse>() {
            override fun onResponseSuccessful(info: NewsFeedResponse) {
                feedView.feedInfo(info)
            }

            // Any HTTP error code, not only unauthorized, logs the user out; the code and body are
            // ignored.
            override fun onResponseFailed(body: ResponseBody?, code: Int) {
                logOutUser()
            }

            // A network failure only shows a toast and stops the refresh, and the session is kept.
            override fun onCallFailure(t: Throwable?) {
                Toast.makeText(feedView._getActivity(), R.string.error_message_connection_error, Toast.LENGTH_SHORT).show()
                feedView.onNewsFeedFailure()
            }
        })
    }

    /**
     * Does nothing when mServices is null.
     */
    fun getUser() {
        if (mServices != null) {
            mServices.getService(FeedServices::class.java).getUser().enqueue(object : NetworkCallback<UserModel>() {
                override fun onResponseFailed(body: ResponseBody?, code: Int) {
                    logOutUser()
                }

                // A connection failure here shows the toast but, unlike in getNewsFeed, calls no
                // failure callback on the view.
                override fun onCallFailure(t: Throwable?) {
                    Toast.makeText(feedView._getActivity(), R.string.error_message_connection_error, Toast.LENGTH_SHORT).show()
                }

                override fun onResponseSuccessful(userModel: UserModel) {
                    feedView.userInfo(userModel)
                }
            })
        }
    }

    /**
     * The order is: show the toast, clear the session, start LoginActivity in a cleared task, then
     * finish the current activity.
     */
    private fun logOutUser() {
        Toast.makeText(feedView._getActivity(), R.string.error_message_generic, Toast.LENGTH_SHORT).show()
        UserSession.close()
        NavigationUtils.jumpToClearingTask(feedView._getActivity(), LoginActivity::class.java)
        feedView._getActivity().finish()
    }
}
