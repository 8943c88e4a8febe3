/*
 * Dialog with one text field that inserts a playlist named after the entered text and hands the
 * stored row back to the caller.
 */
package online.syvitro.stream.screens.dialogs.builders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import online.syvitro.stream.R;
import online.syvitro.stream.screens.dialogs.listeners.OnPlaylistCreateListener;
import online.syvitro.stream.utils.databases.Databaser;
import online.syvitro.stream.utils.databases.tables.Playlist;

public class PlaylistCreateBuilder extends AlertDialog.Builder {

    /**
     * Set by initView during construction and read when Create is pressed.
     */
    private EditText editText;

    public PlaylistCreateBuilder(@NonNull Context context, OnPlaylistCreateListener listener) {
        super(context, R.style.DialogStyle);
        setTitle(R.string.createNewPlaylist);
        setView(initView());
        setPositiveButton(R.string.create, (dialog, which) -> {
            // Empty input does nothing; the dialog still closes, as AlertDialog buttons dismiss it
            // by default.
            if (!TextUtils.isEmpty(editText.getText())) {
                Playlist playlist = new Playlist(editText.getText().toString());
                int result = Databaser.playlistDao().create(playlist);
                // The listener runs only when create returns neither -1 nor 0, and it gets the
                // playlist re-read with getByName rather than the local object.
                if (result != -1 && result != 0 && listener != null) {
                    listener.onCreated(Databaser.playlistDao().getByName(playlist.getName()));
                }
            }
        });
        setNegativeButton(R.string.cancel, null);
    }

    private View initView() {
        // Inflated with no parent; setView attaches it to the dialog.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_playlist, null, false);
        editText = view.findViewById(R.id.editText);
        return view;
    }

}
