/*
 * Lists stored playlists, where null entries in the list are drawn as separator rows. Each
 * playlist row shows a title, an item count queried from the database, a preview image and a menu
 * button. Custom playlists pass a redraw callback and a remove callback to the popup; other
 * playlists take their title from Databaser and get a popup without callbacks. A tap opens
 * PLAYLIST_VIDEO with the playlist's database id.
 */
package online.syvitro.stream.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import online.syvitro.stream.R;
import online.syvitro.stream.screens.AppActivity;
import online.syvitro.stream.screens.Screen;
import online.syvitro.stream.utils.PopupUtils;
import online.syvitro.stream.utils.databases.Databaser;
import online.syvitro.stream.utils.databases.tables.Playlist;

import static online.syvitro.stream.screens.fragments.BundleConstants.PLAYLIST_ID;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {

    /**
     * View types; SEPARATOR is chosen only for null entries.
     */
    private static final int DEFAULT = 0;
    private static final int SEPARATOR = 1;

    private final Context context;
    private List<Playlist> items;

    public PlaylistAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == SEPARATOR) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist_separator, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist_default, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PlaylistAdapter.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == DEFAULT) {
            Playlist playlist = items.get(holder.getAdapterPosition());

            if (playlist.isCustom()) {
                holder.txtTitle.setText(playlist.getName());
                // The first callback redraws this row. The second drops the playlist object from
                // items and animates its removal. Both read the holder's position when they fire,
                // so removals made after binding do not point them at the wrong row.
                holder.btnMenu.setOnClickListener(button -> PopupUtils.playlist(button, playlist, () -> notifyItemChanged(holder.getAdapterPosition()), () -> {
                    items.remove(playlist);
                    notifyItemRemoved(holder.getAdapterPosition());
                }).show());
            } else {
                // The stored name and the context go to Databaser, which returns the title that is
                // shown.
                holder.txtTitle.setText(Databaser.getInstance().getDefaultPlaylistTitle(context, playlist.getName()));
                holder.btnMenu.setOnClickListener(button -> PopupUtils.playlist(button, playlist).show());
            }

            // A database count query runs on every bind of a playlist row.
            long count = Databaser.playlistItemDao().count(playlist.getId());
            holder.txtCount.setText(String.valueOf(count));

            // With no first video there is no preview, so the placeholder is shown; otherwise the
            // playlist's preview URL is loaded.
            if (playlist.getFirstVideoId() == null) {
                holder.imgPreview.setImageResource(R.drawable.background_preview);
            } else {
                Picasso.get()
                        .load(playlist.getPreviewUrl())
                        .placeholder(R.drawable.background_preview)
                        .into(holder.imgPreview);
            }

            holder.itemView.setOnClickListener(v -> {
                Bundle args = new Bundle();
                // The id is put in as a long, which differs from the string ids the chart and
                // genre adapters send.
                args.putLong(PLAYLIST_ID, playlist.getId());
                ((AppActivity) context).openFragment(Screen.PLAYLIST_VIDEO, args);
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, so items is non-null here.
        if (items.get(position) == null) {
            return SEPARATOR;
        } else {
            return DEFAULT;
        }
    }

    public void setItems(List<Playlist> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItem(Playlist playlist) {
        // Needs a mutable list from an earlier setItems; the new playlist is appended after any
        // separators and notified at the last index.
        this.items.add(playlist);
        notifyItemInserted(items.size() - 1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgPreview;
        private TextView txtTitle;
        private TextView txtCount;
        private ImageView btnMenu;

        public ViewHolder(View itemView) {
            super(itemView);

            imgPreview = itemView.findViewById(R.id.imgPreview);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtCount = itemView.findViewById(R.id.txtCount);
            btnMenu = itemView.findViewById(R.id.btnMenu);
        }
    }
}
