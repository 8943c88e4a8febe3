/*
 * Declares only part of the real player interface: fewer methods, listeners and error reasons.
 */
package com.google.android.youtube.player;

import java.util.List;

/**
 * Stand-in for the YouTube Android player library's player, which no registry serves: only the
 * members this app calls. YouTubePlayerSupportFragment implements it without any playback.
 */
public interface YouTubePlayer {

    void release();

    void play();

    void loadVideo(String videoId);

    void loadVideos(List<String> videoIds, int startIndex, int timeMillis);

    void loadPlaylist(String playlistId, int startIndex, int timeMillis);

    void setFullscreen(boolean fullscreen);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setOnFullscreenListener(OnFullscreenListener listener);

    /**
     * Empty here; the real Provider declares initialize.
     */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    enum ErrorReason {
        NOT_PLAYABLE,
        NETWORK_ERROR,
        UNKNOWN
    }
}
