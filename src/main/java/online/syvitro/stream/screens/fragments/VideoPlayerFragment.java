/*
 * Hosts a YouTube player child fragment and plays what the arguments ask for: a YouTube playlist,
 * a single video, a given list of ids, or an app playlist read from the local database.
 * Initialization is asynchronous: init starts it, and onInitializationSuccess stores the player
 * and installs its listeners. Content chosen by VIDEO_PLAYER_TYPE is loaded only for a fresh
 * player. The state listener tracks the loaded video id, which the add-to-playlist button passes
 * to the playlist selection dialog. Back leaves fullscreen first and closes the fragment only on a
 * later press.
 */
package online.syvitro.stream.screens.fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import online.syvitro.stream.R;
import online.syvitro.stream.screens.dialogs.DialogCreator;
import online.syvitro.stream.utils.databases.Databaser;
import online.syvitro.stream.utils.databases.tables.PlaylistItem;

import static online.syvitro.stream.screens.fragments.BundleConstants.LIVE_LIST;
import static online.syvitro.stream.screens.fragments.BundleConstants.PLAYLIST_ID;
import static online.syvitro.stream.screens.fragments.BundleConstants.VIDEO_ID;
import static online.syvitro.stream.screens.fragments.BundleConstants.VIDEO_PLAYER_TYPE;
import static online.syvitro.stream.screens.fragments.BundleConstants.VIDEO_POSITION;

@FragmentView(R.layout.fragment_video_player)
public class VideoPlayerFragment extends AbstractFragment implements YouTubePlayer.OnInitializedListener {

    public static final String TAG = "qwe";

    private VideoPlayerType videoPlayerType;
    /**
     * Stays null until initialization succeeds; onDestroy only releases it when it was set.
     */
    private YouTubePlayer mPlayer;
    /**
     * Set by the player's fullscreen listener and cleared by onBackPressed.
     */
    private boolean isFullscreen;

    private ImageView btnAddToPlaylist;

    /**
     * Holds an empty string while a video loads, the video id once it has loaded, and null after a
     * player error.
     */
    private String currentVideoId;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        // Cancels the database query for app playlists together with the view.
        compositeDisposable.dispose();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPlayer != null) mPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // isFullscreen only becomes true through the player's listener, so mPlayer is set whenever
        // this branch runs.
        if (isFullscreen) {
            isFullscreen = false;
            mPlayer.setFullscreen(isFullscreen);
            // Hands orientation back to the user's setting after leaving fullscreen instead of
            // closing the screen.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            activity.closeFragment();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        videoPlayerType = (VideoPlayerType) getArguments().getSerializable(VIDEO_PLAYER_TYPE);

        setHasOptionsMenu(true);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        PlayerSupportFragment playerFragment = (PlayerSupportFragment) getChildFragmentManager().findFragmentById(R.id.player_fragment);
        // The result arrives later in onInitializationSuccess or onInitializationFailure on this
        // fragment.
        playerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);

        btnAddToPlaylist = findViewById(R.id.btnAddToPlaylist);
        btnAddToPlaylist.setOnClickListener(v -> {
            // If pressed before a video has loaded or after an error, the dialog receives an empty
            // string or null.
            DialogCreator.playlistSelect(v.getContext(), currentVideoId);
        });
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        mPlayer = player;
        mPlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {

            @Override
            public void onLoading() {
                Log.i(TAG, "onLoading: ");
                // Cleared so the button never passes the previous video's id while a new one
                // loads.
                currentVideoId = "";
            }

            @Override
            public void onLoaded(String s) {
                Log.i(TAG, "onLoaded: " + s);
                currentVideoId = s;
            }

            @Override
            public void onAdStarted() {
                Log.i(TAG, "onAdStarted: ");
            }

            @Override
            public void onVideoStarted() {
                Log.i(TAG, "onVideoStarted: ");
            }

            @Override
            public void onVideoEnded() {
                Log.i(TAG, "onVideoEnded: ");
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
                Log.i(TAG, "onError: " + errorReason);
                currentVideoId = null;
            }
        });
        mPlayer.setOnFullscreenListener(fullscreen -> {
            isFullscreen = fullscreen;
        });
        // A restored player keeps its own playlist and position, so it is only resumed; reloading
        // from the arguments would restart it.
        if (!wasRestored) {
            switch (videoPlayerType) {
                case YOUTUBE_PLAYLIST:
                    // Starts the playlist at the tapped item's index, at time 0 ms.
                    mPlayer.loadPlaylist(getArguments().getString(PLAYLIST_ID), getArguments().getInt(VIDEO_POSITION), 0);
                    break;
                case VIDEO:
                    mPlayer.loadVideo(getArguments().getString(VIDEO_ID));
                    break;
                case LIVE_LIST:
                    mPlayer.loadVideos(getArguments().getStringArrayList(LIVE_LIST), getArguments().getInt(VIDEO_POSITION), 0);
                    break;
                case APP_PLAYLIST:
                    // This case loads asynchronously, because the ids must first be read from the
                    // database.
                    prepareAppPlaylist();
                    break;
            }
        } else {
            mPlayer.play();
        }
    }

    private void prepareAppPlaylist() {
        // Here PLAYLIST_ID is read as a long database id, while the YOUTUBE_PLAYLIST case reads
        // the same key as a String.
        long playlistId = getArguments().getLong(PLAYLIST_ID);
        final int videoPosition = getArguments().getInt(VIDEO_POSITION);
        // The query runs on the io scheduler and results arrive on the main thread, where mPlayer
        // is used.
        compositeDisposable.add(Databaser.playlistItemDao().getAllObservable(playlistId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(playlistItems -> {
                    // Keeps the stored order, so videoPosition indexes into this list of ids.
                    ArrayList<String> videos = new ArrayList<>();
                    for(PlaylistItem item: playlistItems){
                        videos.add(item.getVideoId());
                    }
                    mPlayer.loadVideos(videos, videoPosition, 0);
                }));
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

    }
}
