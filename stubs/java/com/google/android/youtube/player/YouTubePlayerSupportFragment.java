// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment
// (com.google.android.youtube.player): a player, not served here. A support Fragment that shows
// the cued video id as text and reports a successful initialisation once its view exists.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayer.OnInitializedListener mListener;
    private String mVideoId;
    private TextView mText;

    private final YouTubePlayer mPlayer = new YouTubePlayer() {
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void cueVideo(String videoId) {
            mVideoId = videoId;
            showVideoId();
        }
    };

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    /** Reports success to the listener now if the view exists, else once it is created. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        mListener = listener;
        if (mText != null) {
            reportSuccess();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mText = new TextView(inflater.getContext());
        mText.setGravity(Gravity.CENTER);
        showVideoId();
        return mText;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reportSuccess();
    }

    @Override
    public void onDestroyView() {
        mText = null;
        super.onDestroyView();
    }

    private void reportSuccess() {
        YouTubePlayer.OnInitializedListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onInitializationSuccess(this, mPlayer, false);
        }
    }

    private void showVideoId() {
        if (mText != null) {
            mText.setText(mVideoId == null ? "" : mVideoId);
        }
    }
}
