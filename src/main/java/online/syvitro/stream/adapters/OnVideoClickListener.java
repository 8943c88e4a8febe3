/*
 * Row-tap callback from LoadingAdapter, carrying the view, bound item and position.
 */
package online.syvitro.stream.adapters;

import android.view.View;

import online.syvitro.stream.models.json.Item;

public interface OnVideoClickListener<T extends Item> {

    void onVideoClick(View v, T item, int position);
}
