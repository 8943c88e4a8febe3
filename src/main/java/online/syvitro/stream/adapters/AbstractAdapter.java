/*
 * Base RecyclerView adapter that inflates one row layout for every position, taking the layout
 * resource from the subclass's AdapterView annotation. Subclasses supply only holder construction
 * through create and data binding through bind. setItems swaps the whole list and redraws
 * everything. getActivity reaches the hosting activity through the fragment so click handlers can
 * navigate.
 */
package online.syvitro.stream.adapters;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import online.syvitro.stream.screens.AppActivity;
import online.syvitro.stream.screens.fragments.AbstractFragment;

/**
 * Just for using less code and usage easier
 */

abstract class AbstractAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    private final AbstractFragment fragment;
    @LayoutRes
    private final int layoutId;
    private List<T> items;

    AbstractAdapter(AbstractFragment fragment) {
        this.fragment = fragment;
        // getClass() is the concrete subclass, so each subclass must carry @AdapterView, or
        // getAnnotation returns null and value() throws.
        this.layoutId = getClass().getAnnotation(AdapterView.class).value();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return create(v);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bind(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Before the first setItems there are no rows instead of a crash.
        return items != null ? items.size() : 0;
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list by reference; later changes to it show only after another notify
        // call.
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    protected AppActivity getActivity() {
        return fragment.getAppActivity();
    }

    public abstract void bind(VH holder, T item, final int position);

    public abstract VH create(View v);

}
