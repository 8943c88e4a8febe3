/*
 * Lists every stored playlist with a preview image taken from its first video. Each emission of
 * getAllObservable looks up each playlist's first item, joins those video IDs into one loadVideos
 * request, and zips the result back onto the playlists to set preview URLs. On the main thread the
 * list is regrouped as default playlists, then a null entry, then custom ones, and given to the
 * adapter. The add button opens the create dialog and passes the new playlist to the adapter.
 */
package online.syvitro.stream.screens.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import online.syvitro.stream.R;
import online.syvitro.stream.adapters.PlaylistAdapter;
import online.syvitro.stream.models.json.other.OtherItem;
import online.syvitro.stream.models.json.other.OtherRoot;
import online.syvitro.stream.screens.dialogs.DialogCreator;
import online.syvitro.stream.utils.JsonParamChecker;
import online.syvitro.stream.utils.databases.Databaser;
import online.syvitro.stream.utils.databases.tables.Playlist;
import online.syvitro.stream.utils.databases.tables.PlaylistItem;
import online.syvitro.stream.utils.retrofit.Retrofiter;

@FragmentView(R.layout.fragment_playlists)
public class PlaylistsFragment extends AbstractFragment {

    private PlaylistAdapter adapter;
    private RecyclerView list;
    private ProgressBar progressBar;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        // Cancels the load chain, including any pending video request, when the view is destroyed.
        compositeDisposable.dispose();
        super.onDestroyView();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        progressBar = findViewById(R.id.progressBar);
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PlaylistAdapter(activity);
        list.setAdapter(adapter);

        startLoading();
        compositeDisposable.add(Databaser.playlistDao().getAllObservable()
                .flatMap(playlists -> {
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < playlists.size(); i++) {
                        // first returns null for a playlist with no items; its firstVideoId is
                        // then null and it adds nothing to the request.
                        PlaylistItem item = Databaser.playlistItemDao().first(playlists.get(i).getId());
                        playlists.get(i).setFirstVideoId(item != null ? item.getVideoId() : null);
                        if (item != null) {
                            // A comma goes only before the second and later IDs. Example:
                            // playlists A (empty), B (first video v1) and C (first video v2) give
                            // "v1,v2".
                            if (ids.length() != 0) ids.append(",");
                            ids.append(item.getVideoId());
                        }
                    }
                    // zip pairs the playlist list with the single video response, so one request
                    // covers all playlists. A failed request counts as one that matched nothing.
                    return Observable.zip(Observable.just(playlists), Retrofiter.getInstance()
                            .loadVideos(ids.toString())
                            .onErrorReturnItem(new OtherRoot(new ArrayList<>(), null, null, null, null, null, null)),
                            (List<Playlist> ps, OtherRoot videoRoot) -> {
                        // Every playlist is checked against every returned video, so two playlists
                        // that share a first video both get its preview; a playlist with no match
                        // keeps whatever preview it had.
                        for (Playlist playlist : ps) {
                            for (OtherItem item : videoRoot.getItems()) {
                                if (playlist.getFirstVideoId() != null
                                        && playlist.getFirstVideoId().equals(item.getId())) {
                                    playlist.setPreviewUrl(JsonParamChecker
                                        .getMinThumbnailUrl(item.getSnippet().getThumbnails()));
                                }
                            }
                        }
                        return ps;
                    });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(playlists -> {
                    finishLoading();
                    List<Playlist> defaultPlaylists = new ArrayList<>();
                    List<Playlist> customPlaylists = new ArrayList<>();
                    for (Playlist playlist : playlists) {
                        if (playlist.isCustom()) {
                            customPlaylists.add(playlist);
                        } else {
                            defaultPlaylists.add(playlist);
                        }
                    }
                    // A null entry sits between the groups, so the adapter receives a null among
                    // its items. Example: [Fav, Mine, Later] with only Mine custom becomes [Fav,
                    // Later, null, Mine].
                    defaultPlaylists.add(null);
                    defaultPlaylists.addAll(customPlaylists);
                    adapter.setItems(defaultPlaylists);
                }));

        // The playlist passed to the create callback goes to adapter.addItem; no preview is looked
        // up for it here.
        findViewById(R.id.btnAddPlaylist).setOnClickListener(view ->
                DialogCreator.playlistCreate(view.getContext(), playlist -> adapter.addItem(playlist)));
    }

    private void startLoading() {
        list.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void finishLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        list.setVisibility(View.VISIBLE);
    }

}
