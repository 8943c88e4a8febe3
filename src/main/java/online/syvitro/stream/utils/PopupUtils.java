/*
 * Builds popup menus for a playlist from the popup_playlist menu resource, sending delete and
 * rename to dialogs and play-all to the video player screen. The four-argument overload does the
 * work, and the two-argument one reuses it and hides the actions it has no listeners for.
 */
package online.syvitro.stream.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.view.View;

import online.syvitro.stream.R;
import online.syvitro.stream.screens.AppActivity;
import online.syvitro.stream.screens.BundleCreator;
import online.syvitro.stream.screens.Screen;
import online.syvitro.stream.screens.dialogs.DialogCreator;
import online.syvitro.stream.screens.dialogs.listeners.OnCompleteListener;
import online.syvitro.stream.utils.databases.tables.Playlist;

public class PopupUtils {

    public static PopupMenu playlist(@NonNull View view, @NonNull Playlist playlist) {
        final PopupMenu popup = playlist(view, playlist, null, null);
        // Rename and delete are hidden because this overload passes no listeners for them.
        popup.getMenu().findItem(R.id.btnRename).setVisible(false);
        popup.getMenu().findItem(R.id.btnDelete).setVisible(false);
        return popup;
    }

    public static PopupMenu playlist(@NonNull View view,
                                     @NonNull Playlist playlist,
                                     OnCompleteListener renameListener,
                                     OnCompleteListener deleteListener) {
        final PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.inflate(R.menu.popup_playlist);
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.btnDelete:
                    DialogCreator.playlistDelete(view.getContext(), playlist, deleteListener);
                    return true;
                // The view's context is cast to AppActivity, so the anchor view must belong to one
                // or this item throws a ClassCastException.
                case R.id.btnPlayAll:
                    ((AppActivity) view.getContext())
                            .openFragment(Screen.VIDEO_PLAYER, BundleCreator.appPlaylist(playlist.getId(), 0));
                    return true;
                case R.id.btnRename:
                    DialogCreator.playlistRename(view.getContext(), playlist, renameListener);
                    return true;
            }
            // Ids not handled above return false, leaving the click unconsumed.
            return false;
        });
        return popup;
    }

}
