/*
 * Shows live playlist items in the same item_genre row layout. Each row gets a title and a
 * thumbnail. A tap opens VIDEO_PLAYER in LIVE_LIST mode, passing the ids of all loaded items plus
 * the tapped index, so the player can move through the whole list from that point.
 */
package online.syvitro.stream.adapters;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import online.syvitro.stream.R;
import online.syvitro.stream.models.PlaylistItem;
import online.syvitro.stream.screens.Screen;
import online.syvitro.stream.screens.fragments.AbstractFragment;
import online.syvitro.stream.screens.fragments.VideoPlayerType;
import online.syvitro.stream.utils.JsonParamChecker;

import static online.syvitro.stream.screens.fragments.BundleConstants.LIVE_LIST;
import static online.syvitro.stream.screens.fragments.BundleConstants.VIDEO_PLAYER_TYPE;
import static online.syvitro.stream.screens.fragments.BundleConstants.VIDEO_POSITION;

@AdapterView(R.layout.item_genre)
public final class LiveAdapter extends AbstractAdapter<LiveAdapter.ViewHolder, PlaylistItem> {

    public LiveAdapter(AbstractFragment fragment) {
        super(fragment);
    }

    @Override
    public ViewHolder create(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bind(ViewHolder holder, PlaylistItem item, final int position) {
        holder.text.setText(item.getTitle());
        // The nested item and snippet are dereferenced without checks; only a null URL falls back
        // to the placeholder.
        String url = JsonParamChecker.getMinThumbnailUrl(item.getItem().getSnippet().getThumbnails());
        if (url != null) {
            Picasso.get()
                    .load(url)
                    .placeholder(R.drawable.background_preview)
                    .into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.background_preview);
        }

        holder.itemView.setOnClickListener(v -> {
                    Bundle b = new Bundle();
                    b.putSerializable(VIDEO_PLAYER_TYPE, VideoPlayerType.LIVE_LIST);
                    // The ids are collected at tap time, so they match the list as it is when the
                    // tap happens.
                    b.putStringArrayList(LIVE_LIST, getLiveIds());
                    // This is the position captured at bind time, used as an index into the id
                    // list; tapping the third row sends 2.
                    b.putInt(VIDEO_POSITION, position);
                    getActivity().openFragment(Screen.VIDEO_PLAYER, b);
                }
        );

    }

    /**
     * Builds the ids in adapter order, so index i here is row i. It calls size() on the stored
     * list, so setItems must have been called first.
     */
    public ArrayList<String> getLiveIds() {
        List<PlaylistItem> items = getItems();
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ids.add(items.get(i).getItem().getId());
        }
        return ids;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text;
        private ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            image = itemView.findViewById(R.id.image);
        }
    }
}
