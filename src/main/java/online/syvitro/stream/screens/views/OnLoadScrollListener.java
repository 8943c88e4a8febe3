/*
 * Triggers page loads from a RecyclerView scroll listener by comparing the last visible row with
 * the layout's item count.
 */
package online.syvitro.stream.screens.views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled to within VISIBLE_THRESHOLD rows of its end. page
 * counts the calls made so far, starting at 1 for the first page after the initial one.
 */
public abstract class OnLoadScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private int page = 0;

    public OnLoadScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemsCount = layoutManager.getItemCount();
        // This fires on every onScrolled call near the end, including repeats and upward scrolls,
        // so page keeps rising and callers must ignore calls while a page loads. Example: with 20
        // items, a last visible position of 15 gives 20, which loads; 14 gives 19, which does not.
        // An empty list never triggers.
        if (totalItemsCount > 0
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemsCount) {
            onLoadMore(++page, totalItemsCount, recyclerView);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
