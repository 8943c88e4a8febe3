/*
 * Runs a text search against the API from the toolbar's edit field and lists the results in a
 * RecyclerView. A search action stores the query in text, cancels anything in flight, empties the
 * adapter and loads the first page. Scrolling near the end then loads each following page with the
 * same text and the adapter's last page token. Both loads go through load, so the network call
 * runs on a new thread and results reach show on the main thread, where they are appended to the
 * adapter. All subscriptions live in compositeDisposable, which a new search clears and onDestroy
 * disposes.
 */
package online.syvitro.stream.screens.fragments;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import online.syvitro.stream.R;
import online.syvitro.stream.adapters.LoadingAdapter;
import online.syvitro.stream.models.json.search.SearchItem;
import online.syvitro.stream.models.json.search.SearchRoot;
import online.syvitro.stream.screens.Screen;
import online.syvitro.stream.screens.views.OnLoadScrollListener;
import online.syvitro.stream.utils.DeviceUtils;
import online.syvitro.stream.utils.retrofit.Retrofiter;

import static online.syvitro.stream.screens.fragments.BundleConstants.VIDEO_ID;
import static online.syvitro.stream.screens.fragments.BundleConstants.VIDEO_PLAYER_TYPE;

/**
 * Searches videos by the text typed in the toolbar. Pages load as the list scrolls, the way
 * VideoListFragment pages, and a result opens the player on that video.
 */
@FragmentView(R.layout.fragment_search)
public class SearchFragment extends AbstractFragment {

    /**
     * Holds every search subscription. clear cancels them and keeps the container usable; dispose
     * cancels them and makes the container cancel anything added to it later.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private LoadingAdapter<SearchItem> adapter;

    private ProgressBar progressBar;

    /**
     * The query of the latest search. onLoadMore reuses it so that later pages belong to the same
     * query.
     */
    private String text;

    @Override
    public void onDestroy() {
        // As in VideoListFragment: the reused view keeps searching after it is recreated.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Lets this fragment receive options menu calls, including the up button enabled below.
        setHasOptionsMenu(true);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        // The fragment's own toolbar becomes the activity's action bar, so the title and up arrow
        // settings below apply to it.
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        progressBar = findViewById(R.id.progressBar);

        adapter = new LoadingAdapter<>(activity);
        // A result opens the player in single-video mode on that result's video id.
        adapter.setOnVideoClickListener((v, item, position) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable(VIDEO_PLAYER_TYPE, VideoPlayerType.VIDEO);
            bundle.putString(VIDEO_ID, item.getId().getVideoId());
            activity.openFragment(Screen.VIDEO_PLAYER, bundle);
        });

        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.addOnScrollListener(new OnLoadScrollListener((LinearLayoutManager) list.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Loads a page only when the previous response left a next page token and no page
                // is loading. onScrolled fires on every scroll near the end, so without the
                // isLoading check the same page would be requested several times.
                if (adapter.getLastPageToken() != null && !adapter.isLoading()) {
                    adapter.startLoading();
                    // The notification is posted rather than made here because this runs inside a
                    // scroll callback, where RecyclerView is not meant to receive adapter change
                    // notifications.
                    list.post(() -> adapter.notifyItemInserted(adapter.getItemCount() - 1));
                    compositeDisposable.add(load(Retrofiter.getInstance().search(text, adapter.getLastPageToken()))
                            .subscribe(searchRoot -> {
                                // finishLoading runs before show, so the loading state has ended
                                // before the new items are added. The error path also ends
                                // loading, so a later scroll can try again.
                                adapter.finishLoading();
                                show(searchRoot);
                            }, error -> adapter.finishLoading()));
                }
            }
        });

        EditText editSearch = findViewById(R.id.editSearch);
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false so that the field handles them as usual.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            DeviceUtils.hideKeyboard(activity);
            text = v.getText().toString();
            // Cancels the previous query's pending first or next page, so its results can't be
            // appended to the new list.
            compositeDisposable.clear();
            // A cancelled next-page load never reaches its finishLoading call, so the loading
            // state is ended here. Without this, later scrolls would never load.
            if (adapter.isLoading()) adapter.finishLoading();
            adapter.clear();
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.VISIBLE);
            // The first page is requested without a page token; show stores the response's next
            // page token for onLoadMore. An error only hides the progress bar. Because subscribe
            // is given an error handler, RxJava does not report the error as unhandled.
            compositeDisposable.add(load(Retrofiter.getInstance().search(text)).subscribe(searchRoot -> {
                progressBar.setVisibility(View.INVISIBLE);
                show(searchRoot);
            }, error -> progressBar.setVisibility(View.INVISIBLE)));
            return true;
        });
    }

    /**
     * Makes the request on a new thread and delivers its result or error on the main thread, where
     * the views are touched.
     */
    private Observable<SearchRoot> load(Observable<SearchRoot> request) {
        return request.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    private void show(SearchRoot searchRoot) {
        // The returned position is used as the first inserted row, so only the appended rows are
        // announced. Example: with 20 rows shown and 10 results starting at 20, rows 20 to 29 are
        // inserted.
        int startPosition = adapter.addItems(searchRoot.getItems(), searchRoot.getNextPageToken());
        adapter.notifyItemRangeInserted(startPosition, searchRoot.getItems().size());
    }
}
