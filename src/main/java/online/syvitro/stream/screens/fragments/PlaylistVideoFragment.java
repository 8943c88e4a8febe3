/*
 * Shows the videos of one stored playlist. init reads the playlist ID from the arguments, sets the
 * title, loads the playlist's items from the database and fetches all their videos in one
 * loadVideos request. The returned items are appended to a LoadingAdapter, starting at the index
 * addItems returns. Clicking a video opens the player in app-playlist mode at that position.
 */
package online.syvitro.stream.screens.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import online.syvitro.stream.R;
import online.syvitro.stream.adapters.LoadingAdapter;
import online.syvitro.stream.models.json.other.OtherItem;
import online.syvitro.stream.screens.BundleCreator;
import online.syvitro.stream.screens.Screen;
import online.syvitro.stream.utils.databases.Databaser;
import online.syvitro.stream.utils.databases.tables.Playlist;
import online.syvitro.stream.utils.databases.tables.PlaylistItem;
import online.syvitro.stream.utils.retrofit.Retrofiter;

import static online.syvitro.stream.screens.fragments.BundleConstants.PLAYLIST_ID;

@FragmentView(R.layout.fragment_playlist_video)
public class PlaylistVideoFragment extends AbstractFragment {

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        // Disposing cancels the pending loadVideos request when the view goes.
        compositeDisposable.dispose();
        super.onDestroyView();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.btnBack).setOnClickListener(view -> onBackPressed());

        // getLong returns 0 if PLAYLIST_ID is absent.
        long playlistId = getArguments().getLong(PLAYLIST_ID);

        Playlist playlist = Databaser.playlistDao().get(playlistId);
        TextView txtTitle = findViewById(R.id.txtTitle);
        // Default playlists show the title from getDefaultPlaylistTitle instead of the stored
        // name.
        if (playlist.isCustom()) {
            txtTitle.setText(playlist.getName());
        } else {
            txtTitle.setText(Databaser.getInstance().getDefaultPlaylistTitle(activity, playlist.getName()));
        }

        RecyclerView videoList = findViewById(R.id.videoList);
        videoList.setLayoutManager(new LinearLayoutManager(activity));
        LoadingAdapter<OtherItem> adapter = new LoadingAdapter<>(activity);
        videoList.setAdapter(adapter);

        List<PlaylistItem> items = Databaser.playlistItemDao().getAll(playlistId);

        // An empty playlist returns here, before the click listener or request is set, so the list
        // stays empty.
        if (items.size() == 0) return;

        // IDs are joined with commas only between them, so items with IDs a, b, c give "a,b,c".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            ids.append(items.get(i).getVideoId());
            if (i < items.size() - 1) ids.append(",");
        }
        // position is the clicked row's index, used as the start position in the player bundle.
        adapter.setOnVideoClickListener((view, model, position) -> activity.openFragment(Screen.VIDEO_PLAYER,
                BundleCreator.appPlaylist(playlistId, position)));

        // A failed request leaves the list empty.
        compositeDisposable.add(Retrofiter.getInstance().loadVideos(ids.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(otherRoot -> adapter.notifyItemRangeInserted(
                            adapter.addItems(otherRoot.getItems(),
                                    otherRoot.getNextPageToken()), otherRoot.getItems().size()), error -> { }));
    }

}
