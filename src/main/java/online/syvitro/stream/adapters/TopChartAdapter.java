/*
 * Renders top-chart playlists in the item_top_chart layout. Each row shows the playlist title and
 * a Picasso-loaded thumbnail, falling back to the preview drawable. Tapping a row opens the
 * VIDEO_LIST screen with the playlist id and title, the same way genre rows do.
 */
package online.syvitro.stream.adapters;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import online.syvitro.stream.R;
import online.syvitro.stream.models.PlaylistItem;
import online.syvitro.stream.screens.Screen;
import online.syvitro.stream.screens.fragments.AbstractFragment;
import online.syvitro.stream.utils.JsonParamChecker;

import static online.syvitro.stream.screens.fragments.BundleConstants.PLAYLIST_ID;
import static online.syvitro.stream.screens.fragments.BundleConstants.TITLE;

@AdapterView(R.layout.item_top_chart)
public final class TopChartAdapter extends AbstractAdapter<TopChartAdapter.ViewHolder, PlaylistItem> {

    public TopChartAdapter(AbstractFragment fragment) {
        super(fragment);
    }

    @Override
    public ViewHolder create(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bind(ViewHolder holder, PlaylistItem item, final int position) {
        holder.text.setText(item.getTitle());
        // Only the returned URL is null-checked; the item, its inner item and its snippet are
        // assumed present.
        String url = JsonParamChecker.getMinThumbnailUrl(item.getItem().getSnippet().getThumbnails());
        if (url != null) {
            Picasso.get()
                    .load(url)
                    .placeholder(R.drawable.background_preview)
                    .into(holder.image);
        } else {
            // The placeholder is reset explicitly so a recycled row does not keep a previous
            // thumbnail.
            holder.image.setImageResource(R.drawable.background_preview);
        }

        // The listener is rebuilt on each bind and captures this item, so the id and title sent
        // always belong to the row that was tapped.
        holder.itemView.setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putString(PLAYLIST_ID, item.getItem().getId());
            b.putString(TITLE, item.getTitle());
            getActivity().openFragment(Screen.VIDEO_LIST, b);
        });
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
