/*
 * Callback that receives the playlist stored by the create dialog.
 */
package online.syvitro.stream.screens.dialogs.listeners;

import online.syvitro.stream.utils.databases.tables.Playlist;

public interface OnPlaylistCreateListener {

    void onCreated(Playlist playlist);

}
