/*
 * Shows one playlist's videos in a paged list. The first page is requested in init, and further
 * pages are requested when scrolling reaches the end. Each page is followed by a second request
 * for video details, which are written into the same adapter rows. Tapping a row opens the video
 * player screen with the playlist id, the item's position and its video id. All subscriptions
 * share one CompositeDisposable, which is disposed in onDestroy.
 */
package online.syvitro.stream.screens.fragments;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import online.syvitro.stream.R;
import online.syvitro.stream.adapters.LoadingAdapter;
import online.syvitro.stream.models.json.other.OtherItem;
import online.syvitro.stream.models.json.other.OtherRoot;
import online.syvitro.stream.screens.Screen;
import online.syvitro.stream.screens.views.OnLoadScrollListener;
import online.syvitro.stream.utils.retrofit.Retrofiter;

import static online.syvitro.stream.screens.fragments.BundleConstants.PLAYLIST_ID;
import static online.syvitro.stream.screens.fragments.BundleConstants.TITLE;
import static online.syvitro.stream.screens.fragments.BundleConstants.VIDEO_ID;
import static online.syvitro.stream.screens.fragments.BundleConstants.VIDEO_PLAYER_TYPE;
import static online.syvitro.stream.screens.fragments.BundleConstants.VIDEO_POSITION;

@FragmentView(R.layout.fragment_video_list)
public class VideoListFragment extends AbstractFragment {

    /**
     * Collects every page and details subscription so a single dispose cancels them all; anything
     * added after disposal is disposed at once by RxJava.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Holds the rows together with the next-page token and the loading flag that gate paging
     * below.
     */
    private LoadingAdapter<OtherItem> adapter;

    private RecyclerView list;
    private ProgressBar loading;

    @Override
    public void onDestroy() {
        // Cancels pending page and detail requests. Disposed in onDestroy, not onDestroyView,
        // because the view and its list are reused when the view is recreated and still page.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        activity.closeFragment();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        // Arguments must be set and carry TITLE and PLAYLIST_ID; a fragment without arguments
        // fails here with a NullPointerException.
        toolbar.setTitle(getArguments().getString(TITLE));
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        loading = findViewById(R.id.loading);

        final String playlistId = getArguments().getString(PLAYLIST_ID);

        adapter = new LoadingAdapter<>(activity);
        // The YOUTUBE_PLAYLIST type makes the player load the whole playlist, starting at this
        // item's snippet position, rather than playing the one video alone.
        adapter.setOnVideoClickListener((v, item, position) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable(VIDEO_PLAYER_TYPE, VideoPlayerType.YOUTUBE_PLAYLIST);
            bundle.putString(PLAYLIST_ID, playlistId);
            bundle.putInt(VIDEO_POSITION, item.getSnippet().getPosition());
            bundle.putString(VIDEO_ID, item.getSnippet().getResourceId().getVideoId());
            activity.openFragment(Screen.VIDEO_PLAYER, bundle);
        });

        list = findViewById(R.id.genre_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.addOnScrollListener(new OnLoadScrollListener((LinearLayoutManager) list.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Pages only while a next-page token exists and no page is in flight; repeated
                // scroll callbacks near the end would otherwise send duplicate requests for the
                // same token.
                if (adapter.getLastPageToken() != null && !adapter.isLoading()) {
                    adapter.startLoading();
                    // Posted rather than called directly, because RecyclerView rejects adapter
                    // change notifications made inside a scroll callback.
                    list.post(() -> adapter.notifyItemInserted(adapter.getItemCount() - 1));
                    compositeDisposable.add(loadPlaylistItems(playlistId, adapter.getLastPageToken()).subscribe(otherRoot -> {
                        adapter.finishLoading();
                        // addItems returns the index where the new items begin, and that same
                        // index anchors the details request so the details land on these rows.
                        int startPosition = adapter.addItems(otherRoot.getItems(), otherRoot.getNextPageToken());
                        adapter.notifyItemRangeInserted(startPosition, otherRoot.getItems().size());
                        String ids = prepareVideoIds(otherRoot.getItems());
                        compositeDisposable.add(loadVideosDetails(ids, startPosition));
                    }, error -> adapter.finishLoading()));
                }
            }
        });

        // The first page is requested with a null token and shows the full-screen progress bar
        // instead of a loading row.
        startLoading();
        compositeDisposable.add(loadPlaylistItems(playlistId, null).subscribe(otherRoot -> {
            finishLoading();
            int startPosition = adapter.addItems(otherRoot.getItems(), otherRoot.getNextPageToken());
            adapter.notifyItemRangeInserted(startPosition, otherRoot.getItems().size());
            String ids = prepareVideoIds(otherRoot.getItems());
            compositeDisposable.add(loadVideosDetails(ids, startPosition));
        }, error -> finishLoading()));
    }

    private void startLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    private void finishLoading() {
        loading.setVisibility(View.INVISIBLE);
    }

    private Observable<OtherRoot> loadPlaylistItems(final String playlistId, final String pageToken) {
        // A null or empty token selects the overload without a page token, which fetches the first
        // page.
        return (TextUtils.isEmpty(pageToken) ? Retrofiter.getInstance().loadPlaylistItems(playlistId) : Retrofiter.getInstance().loadPlaylistItems(playlistId, pageToken))
                .map(otherRoot -> {
                    // drop items that have no thumbnails, or no snippet to hold them
                    for (int i = 0; i < otherRoot.getItems().size(); i++) {
                        if (otherRoot.getItems().get(i).getSnippet() == null
                                || otherRoot.getItems().get(i).getSnippet().getThumbnails() == null) {
                            // Decrementing i makes the loop check the element that shifted into
                            // slot i. For example, with [a, b, c] where b lacks thumbnails, b is
                            // removed at i=1, c moves to index 1, and i-- makes the loop revisit
                            // index 1.
                            otherRoot.getItems().remove(i);
                            i--;
                        }
                    }
                    return otherRoot;
                })
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Details are written by position from startPosition onward. This relies on the response
     * listing videos in the same order as the requested ids. A failed request leaves the
     * durations hidden.
     */
    private Disposable loadVideosDetails(String videoIds, int startPosition) {
        return Retrofiter.getInstance().loadVideos(videoIds)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoRoot -> {
                    adapter.updateVideoDetails(videoRoot.getItems(), startPosition);
                    // The changed range covers as many rows as the response returned, starting at
                    // the page's first row.
                    adapter.notifyItemRangeChanged(startPosition, videoRoot.getItems().size());
                }, error -> { });
    }

    /**
     * Joins each item's content-details video id with commas, for example [a, b, c] gives "a,b,c",
     * and an empty list gives an empty string; the comma is skipped after the last id.
     */
    private String prepareVideoIds(List<OtherItem> items) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            builder.append(items.get(i).getContentDetails().getVideoId());
            if (i < items.size() - 1) builder.append(",");
        }
        return builder.toString();
    }
}
