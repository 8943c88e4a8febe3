/*
 * Fragment that imitates the YouTube player by showing as text what it was last told to load.
 * Listeners hear of loads at once, except playlists, which are looked up on a background thread.
 */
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

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stand-in for the YouTube Android player library's support fragment, which no registry serves.
 * It plays nothing: the player remembers what it was last told to play and its view shows that as
 * text. A tap on the view toggles fullscreen, as the real player's control does. A playlist's video
 * at the start index is read from the YouTube Data API, as the real library does, at the app's
 * youtube.url setting, else at API_BASE.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider, YouTubePlayer {

    /** The real YouTube Data API, the same base as the app's YoutubeService.URL_BASE. */
    private static final String API_BASE = "https://www.googleapis.com/youtube/v3/";

    private String developerKey;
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
        this.developerKey = developerKey;
        // Always reports success and never checks the key, unlike the real library, which can call
        // onInitializationFailure.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, this, false));
    }

    /**
     * Only drops the listeners; the real release frees the player, which can't be used after.
     */
    @Override
    public void release() {
        stateListener = null;
        fullscreenListener = null;
    }

    /**
     * Does nothing here; the real player starts playback.
     */
    @Override
    public void play() {
    }

    @Override
    public void loadVideo(String videoId) {
        text = "video " + videoId;
        loaded(videoId);
    }

    /**
     * timeMillis is ignored here, where the real player starts at that offset.
     */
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
        String api = System.getProperty("youtube.url", API_BASE);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String videoId;
            try {
                videoId = playlistVideo(api, playlistId, startIndex);
            } catch (IOException | RuntimeException e) {
                main.post(() -> report(null, ErrorReason.NETWORK_ERROR));
                return;
            }
            main.post(() -> {
                if (videoId != null) text += ": video " + videoId;
                show();
                report(videoId, ErrorReason.NOT_PLAYABLE);
            });
        }).start();
    }

    /** The video id of the playlist's item at index, read page by page; null past its end. */
    private String playlistVideo(String api, String playlistId, int index) throws IOException {
        String pageToken = null;
        do {
            URL url = new URL(api + "playlistItems?part=contentDetails&maxResults=50&playlistId="
                    + URLEncoder.encode(playlistId, "UTF-8") + "&key=" + URLEncoder.encode(developerKey, "UTF-8")
                    + (pageToken == null ? "" : "&pageToken=" + URLEncoder.encode(pageToken, "UTF-8")));
            JsonObject page;
            try (Reader reader = new InputStreamReader(((HttpURLConnection) url.openConnection()).getInputStream(),
                    StandardCharsets.UTF_8)) {
                page = new Gson().fromJson(reader, JsonObject.class);
            }
            JsonArray items = page.getAsJsonArray("items");
            if (index < items.size()) {
                return items.get(index).getAsJsonObject().getAsJsonObject("contentDetails").get("videoId").getAsString();
            }
            index -= items.size();
            pageToken = page.has("nextPageToken") ? page.get("nextPageToken").getAsString() : null;
        } while (pageToken != null);
        return null;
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
        if (stateListener != null) stateListener.onLoading();
        report(videoId, ErrorReason.NOT_PLAYABLE);
    }

    private void report(String videoId, ErrorReason reason) {
        if (stateListener == null) return;
        if (videoId != null) stateListener.onLoaded(videoId);
        else stateListener.onError(reason);
    }

    private void show() {
        if (view != null) view.setText(fullscreen ? text + " (fullscreen)" : text);
    }
}
