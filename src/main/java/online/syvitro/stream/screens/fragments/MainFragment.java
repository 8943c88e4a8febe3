/*
 * Home screen with three lists loaded from the network: top charts for the device locale in a
 * horizontal row, and genres and live entries in two-column grids. For each list, init hides it
 * behind a progress bar, subscribes to a Retrofiter load on a new thread and, back on the main
 * thread, shows the list and hands the items to its adapter. All three subscriptions share one
 * CompositeDisposable, so the first error cancels the others and swaps in the error screen without
 * a back stack entry. The menu opens playlists or search, and Back closes the activity.
 */
package online.syvitro.stream.screens.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import online.syvitro.stream.R;
import online.syvitro.stream.adapters.GenreAdapter;
import online.syvitro.stream.adapters.LiveAdapter;
import online.syvitro.stream.adapters.TopChartAdapter;
import online.syvitro.stream.screens.Screen;
import online.syvitro.stream.utils.retrofit.Retrofiter;

@FragmentView(R.layout.fragment_main)
public class MainFragment extends AbstractFragment {

    private TopChartAdapter topChartAdapter;
    private GenreAdapter genreAdapter;
    private LiveAdapter liveAdapter;
    private RecyclerView topChartList;
    private ProgressBar topChartProgress;
    private RecyclerView genreList;
    private ProgressBar genreProgress;
    private RecyclerView liveList;
    private ProgressBar liveProgress;
    /**
     * Owns every load started in init; it is disposed in onDestroy, and since init runs once per
     * instance the loads are not restarted when the view is recreated.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_favorites:
                activity.openFragment(Screen.PLAYLISTS);
                return false;
            case R.id.item_search:
                activity.openFragment(Screen.SEARCH);
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back here ends the activity rather than calling closeFragment as the base class does.
        activity.finish();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Without this the framework does not call onCreateOptionsMenu, and the favorites and
        // search items never appear.
        setHasOptionsMenu(true);

        Toolbar toolbar = findViewById(R.id.toolbar);
        activity.setTitle(R.string.app_name);
        activity.setSupportActionBar(toolbar);

        topChartProgress = findViewById(R.id.top_chart_progress);
        topChartList = findViewById(R.id.top_chart_list);
        // Horizontal and not reversed, so the top charts scroll sideways in one row.
        topChartList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        topChartList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        topChartAdapter = new TopChartAdapter(this);
        topChartList.setAdapter(topChartAdapter);
        // The progress bar shows before the request starts and stays until the list arrives.
        startTopChartLoading();
        // Locale.getDefault is read once here; a later locale change does not reload the chart.
        compositeDisposable.add(Retrofiter.getInstance().loadTopCharts(Locale.getDefault())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    finishTopChartLoading();
                    topChartAdapter.setItems(list);
                }, error -> {
                    // Disposing the shared composite stops the other two loads as well, so their
                    // callbacks no longer run after the switch to the error screen.
                    compositeDisposable.dispose();
                    activity.openFragmentWithoutBackStack(Screen.ERROR_LOADING);
                }));

        genreProgress = findViewById(R.id.genre_progress);
        genreList = findViewById(R.id.genre_list);
        // Two columns; nested scrolling is off so the grid does not take scroll gestures itself.
        genreList.setLayoutManager(new GridLayoutManager(activity, 2));
        genreList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        genreList.setNestedScrollingEnabled(false);
        genreAdapter = new GenreAdapter(this);
        genreList.setAdapter(genreAdapter);
        startGenreLoading();
        compositeDisposable.add(Retrofiter.getInstance().loadGenres()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    finishGenreLoading();
                    genreAdapter.setItems(list);
                }, error -> {
                    compositeDisposable.dispose();
                    activity.openFragmentWithoutBackStack(Screen.ERROR_LOADING);
                }));

        liveProgress = findViewById(R.id.live_progress);
        liveList = findViewById(R.id.live_list);
        liveList.setLayoutManager(new GridLayoutManager(activity, 2));
        liveList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        liveList.setNestedScrollingEnabled(false);
        liveAdapter = new LiveAdapter(this);
        liveList.setAdapter(liveAdapter);
        startLiveLoading();
        compositeDisposable.add(Retrofiter.getInstance().loadLives()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    finishLiveLoading();
                    liveAdapter.setItems(list);
                }, error -> {
                    compositeDisposable.dispose();
                    activity.openFragmentWithoutBackStack(Screen.ERROR_LOADING);
                }));
    }

    /**
     * Each start/finish pair swaps visibility between a list and its progress bar; INVISIBLE keeps
     * the hidden view's space in the layout, so the screen does not jump.
     */
    private void startTopChartLoading() {
        topChartList.setVisibility(View.INVISIBLE);
        topChartProgress.setVisibility(View.VISIBLE);
    }

    private void finishTopChartLoading() {
        topChartProgress.setVisibility(View.INVISIBLE);
        topChartList.setVisibility(View.VISIBLE);
    }

    private void startGenreLoading() {
        genreList.setVisibility(View.INVISIBLE);
        genreProgress.setVisibility(View.VISIBLE);
    }

    private void finishGenreLoading() {
        genreProgress.setVisibility(View.INVISIBLE);
        genreList.setVisibility(View.VISIBLE);
    }

    private void startLiveLoading() {
        liveList.setVisibility(View.INVISIBLE);
        liveProgress.setVisibility(View.VISIBLE);
    }

    private void finishLiveLoading() {
        liveProgress.setVisibility(View.INVISIBLE);
        liveList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void alwaysInit() {

    }

}
