/*
 * Shows the playlist dialogs: a delete confirmation, the rename and create dialogs built by
 * PlaylistRenameBuilder and PlaylistCreateBuilder, and a picker that adds a video to a playlist.
 * Each database write happens inside a button callback, so nothing is written unless the user
 * confirms. Callers learn of a finished delete or rename through OnCompleteListener, and of a new
 * playlist through OnPlaylistCreateListener; a null listener is skipped in each case.
 */
package online.syvitro.stream.screens.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import online.syvitro.stream.R;
import online.syvitro.stream.screens.dialogs.builders.PlaylistCreateBuilder;
import online.syvitro.stream.screens.dialogs.builders.PlaylistRenameBuilder;
import online.syvitro.stream.screens.dialogs.listeners.OnCompleteListener;
import online.syvitro.stream.screens.dialogs.listeners.OnPlaylistCreateListener;
import online.syvitro.stream.utils.databases.Databaser;
import online.syvitro.stream.utils.databases.tables.Playlist;
import online.syvitro.stream.utils.databases.tables.PlaylistItem;

public class DialogCreator {

    public static void playlistDelete(@NonNull Context context, @NonNull Playlist playlist,
                                      OnCompleteListener listener) {
        new AlertDialog.Builder(context, R.style.DialogStyle)
                .setMessage(R.string.deletePlaylist)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    // The row is removed only when Delete is pressed; Cancel has no listener and
                    // just closes the dialog.
                    Databaser.playlistDao().remove(playlist);
                    if (listener != null) listener.onCompleted();
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    public static void playlistRename(@NonNull Context context, @NonNull Playlist playlist,
                                      OnCompleteListener listener) {
        new PlaylistRenameBuilder(context, playlist, listener)
                .create()
                .show();
    }

    public static void playlistCreate(Context context, OnPlaylistCreateListener listener) {
        new PlaylistCreateBuilder(context, listener)
                .create()
                .show();
    }

    public static void playlistSelect(@NonNull Context context, @NonNull String videoId) {
        // An empty or null ID returns before any dialog is shown.
        if (TextUtils.isEmpty(videoId)) return;
        final List<Playlist> items = Databaser.playlistDao().getAll();
        final List<Playlist> defaultPlaylists = new ArrayList<>();
        final List<Playlist> customPlaylists = new ArrayList<>();
        // Default playlists get their display title from getDefaultPlaylistTitle; the name is
        // changed on the loaded object only and is not written back here.
        for (Playlist playlist : items) {
            if (playlist.isCustom()) {
                customPlaylists.add(playlist);
            } else {
                playlist.setName(Databaser.getInstance().getDefaultPlaylistTitle(context, playlist.getName()));
                defaultPlaylists.add(playlist);
            }
        }
        // The list from getAll is reused, so it must be modifiable: it is cleared and refilled
        // with default playlists first, then custom ones, each group in getAll order. Example:
        // [Mine, Liked, Later] with Liked and Later default becomes [Liked, Later, Mine].
        items.clear();
        items.addAll(defaultPlaylists);
        items.addAll(customPlaylists);

        // titles[i] matches items.get(i), so the clicked index which maps straight back to a
        // playlist.
        CharSequence[] titles = new CharSequence[items.size()];
        for (int i = 0; i < items.size(); i++) {
            titles[i] = items.get(i).getName();
        }
        new AlertDialog.Builder(context, R.style.DialogStyle)
                .setTitle(R.string.addToPlaylist)
                .setItems(titles, (dialog, which) -> {
                    long playlistId = items.get(which).getId();
                    // The count check keeps a video from being added twice to the same playlist;
                    // picking it again does nothing.
                    if (Databaser.playlistItemDao().count(videoId, playlistId) == 0) {
                        Databaser.playlistItemDao().create(new PlaylistItem(videoId, playlistId));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setNeutralButton(R.string.create, (dialog, which) ->
                        playlistCreate(context, playlist -> {
                                    // The video goes into the playlist handed back by the create
                                    // dialog, with no count check.
                                    Databaser.playlistItemDao().create(new PlaylistItem(videoId, playlist.getId()));
                                }
                        ))
                .create()
                .show();
    }

}
