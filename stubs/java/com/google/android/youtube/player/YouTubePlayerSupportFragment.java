package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the YouTube Android player library's support fragment, which no registry serves.
 * It plays nothing: the player remembers what it was last told to play and its view shows that as
 * text. A tap on the view toggles fullscreen, as the real player's control does.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider, YouTubePlayer {

    private TextView view;
    private String text = "";
    private boolean fullscreen;
    private PlayerStateChangeListener stateListener;
    private OnFullscreenListener fullscreenListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(inflater.getContext());
        view.setOnClickListener(v -> setFullscreen(!fullscreen));
        show();
        return view;
    }

    /**
     * As in the real library, the listener hears of the initialization after this call returns.
     */
    public void initialize(String developerKey, OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, this, false));
    }

    @Override
    public void release() {
        stateListener = null;
        fullscreenListener = null;
    }

    @Override
    public void play() {
    }

    @Override
    public void loadVideo(String videoId) {
        text = "video " + videoId;
        loaded(videoId);
    }

    @Override
    public void loadVideos(List<String> videoIds, int startIndex, int timeMillis) {
        text = "videos " + TextUtils.join(",", videoIds) + " at " + startIndex;
        loaded(startIndex < videoIds.size() ? videoIds.get(startIndex) : null);
    }

    @Override
    public void loadPlaylist(String playlistId, int startIndex, int timeMillis) {
        text = "playlist " + playlistId + " at " + startIndex;
        show();
        if (stateListener != null) stateListener.onLoading();
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        show();
        if (fullscreenListener != null) fullscreenListener.onFullscreen(fullscreen);
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    private void loaded(String videoId) {
        show();
        if (stateListener == null) return;
        stateListener.onLoading();
        if (videoId != null) stateListener.onLoaded(videoId);
        else stateListener.onError(ErrorReason.NOT_PLAYABLE);
    }

    private void show() {
        if (view != null) view.setText(fullscreen ? text + " (fullscreen)" : text);
    }
}
