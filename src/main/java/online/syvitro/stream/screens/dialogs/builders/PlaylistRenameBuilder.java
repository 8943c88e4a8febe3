/*
 * Dialog that shows a playlist's current name in a text field and saves the edited name to the
 * database.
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
import online.syvitro.stream.screens.dialogs.listeners.OnCompleteListener;
import online.syvitro.stream.utils.databases.Databaser;
import online.syvitro.stream.utils.databases.tables.Playlist;

public class PlaylistRenameBuilder extends AlertDialog.Builder {

    private EditText editText;

    public PlaylistRenameBuilder(@NonNull Context context, @NonNull Playlist playlist,
                                 OnCompleteListener listener) {
        super(context, R.style.DialogStyle);
        setTitle(R.string.rename);
        // initView pre-fills the field so the user edits the existing name.
        setView(initView(playlist.getName()));
        setPositiveButton(R.string.rename, (dialog, which) -> {
            // Empty input leaves the playlist unchanged and skips the listener.
            if (!TextUtils.isEmpty(editText.getText())) {
                // The caller's Playlist object is changed in place before edit writes it, so the
                // caller holds the new name without reloading.
                playlist.setName(editText.getText().toString());
                Databaser.playlistDao().edit(playlist);
                if (listener != null) listener.onCompleted();
            }
        });
        setNegativeButton(R.string.cancel, null);
    }

    private View initView(String name) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_playlist, null, false);
        editText = view.findViewById(R.id.editText);
        editText.setText(name);
        return view;
    }

}
