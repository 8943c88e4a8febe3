/*
 * Paged video-list adapter whose loading footer is a null entry at the end of items. While
 * isLoading is set, getItemViewType marks that last slot as a spinner row. The expected order is
 * startLoading, then finishLoading, then addItems. addItems appends a page, keeps the next-page
 * token and returns the index where the page starts, so durations fetched later can be patched in
 * with updateVideoDetails.
 */
package online.syvitro.stream.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import online.syvitro.stream.R;
import online.syvitro.stream.models.json.Item;
import online.syvitro.stream.models.json.other.OtherItem;
import online.syvitro.stream.utils.Formatter;
import online.syvitro.stream.utils.JsonParamChecker;

public class LoadingAdapter<T extends Item> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Serializable {

    /**
     * View-type ids; anything that is not TYPE_LOADING is inflated as a video row.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_LOADING = 1;

    private final Context context;
    private boolean isLoading = false;
    private List<T> items = new ArrayList<>();
    private String lastPageToken;
    private OnVideoClickListener<T> onVideoClickListener;

    public LoadingAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Unknown view types fall through to the video row.
            default:
            case TYPE_DEFAULT:
                return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false));
            case TYPE_LOADING:
                return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Spinner rows have nothing to bind, and their slot holds null.
        if (holder.getItemViewType() != TYPE_LOADING) {
            DefaultViewHolder holderItem = (DefaultViewHolder) holder;
            // Non-null here, because only the last slot holds null and it is typed TYPE_LOADING
            // while loading.
            T item = items.get(position);

            if (item.getSnippet() != null && item.getSnippet().getTitle() != null) {
                holderItem.text.setText(item.getSnippet().getTitle());
            } else {
                holderItem.text.setText("");
            }

            // A null URL, or no snippet, gets the placeholder drawable.
            String url = item.getSnippet() != null ? JsonParamChecker.getMinThumbnailUrl(item.getSnippet().getThumbnails()) : null;
            if (url != null) {
                Picasso.get()
                        .load(url)
                        .placeholder(R.drawable.background_preview)
                        .into(holderItem.image);
            } else {
                holderItem.image.setImageResource(R.drawable.background_preview);
            }

            // The duration is hidden when missing, so a recycled row does not keep an old
            // duration.
            if (item.getContentDetails() != null && item.getContentDetails().getDuration() != null) {
                holderItem.time.setVisibility(View.VISIBLE);
                holderItem.time.setText(Formatter.time(item.getContentDetails().getDuration()));
            } else {
                holderItem.time.setVisibility(View.GONE);
            }

            // Taps are ignored until a listener is set; the bound item and position are passed
            // through unchanged.
            holder.itemView.setOnClickListener(v -> {
                if (onVideoClickListener != null) {
                    onVideoClickListener.onVideoClick(v, item, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 videos plus the placeholder the count is 21, so position 20 is the spinner.
        if (isLoading && position == getItemCount() - 1) {
            return TYPE_LOADING;
        } else {
            return TYPE_DEFAULT;
        }
    }

    public void startLoading() {
        isLoading = true;
        // Nothing is notified here, so the RecyclerView sees the placeholder row only after a
        // later notify call.
        items.add(null);
    }

    public void finishLoading() {
        isLoading = false;
        // Removes whatever is last, so this must follow startLoading and come before addItems; on
        // an empty list the index is -1 and remove throws.
        int position = items.size() - 1;
        items.remove(position);
        notifyItemRemoved(position);
    }

    public int addItems(List<T> items, String lastPageToken) {
        // With 20 items already present and 10 new ones, this returns 20 and the new items sit at
        // indices 20 to 29; no notify happens here.
        int position = this.items.size();
        this.items.addAll(items);
        this.lastPageToken = lastPageToken;
        return position;
    }

    /**
     * Entry i of the details list must match adapter item position + i, and every index must be in
     * range. Missing content details are copied in whole, existing ones get only the duration. The
     * unchanged start position is returned for a range notify.
     */
    public int updateVideoDetails(List<OtherItem> items, int position) {
        for (int i = 0; i < items.size(); i++) {
            if (this.items.get(i + position).getContentDetails() == null) {
                this.items.get(i + position).setContentDetails(items.get(i).getContentDetails());
            } else {
                this.items.get(i + position).getContentDetails().setDuration(items.get(i).getContentDetails().getDuration());
            }
        }
        return position;
    }

    /**
     * isLoading is left as it is and nothing is notified, so a placeholder flag can outlive the
     * cleared list.
     */
    public void clear() {
        items.clear();
        lastPageToken = null;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public String getLastPageToken() {
        return lastPageToken;
    }

    public void setOnVideoClickListener(OnVideoClickListener<T> onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    class DefaultViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private TextView text;
        private TextView time;

        DefaultViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            time = itemView.findViewById(R.id.time);
        }
    }
}
