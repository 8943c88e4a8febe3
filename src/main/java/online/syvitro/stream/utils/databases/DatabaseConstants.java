/*
 * Shared table names and the stored name of the built-in favorites playlist.
 */
package online.syvitro.stream.utils.databases;

public interface DatabaseConstants {

    String TABLE_FAVORITE_VIDEO = "favorite_video";
    String TABLE_PLAYLIST = "playlists";
    String TABLE_PLAYLIST_ITEM = "playlistItems";

    String PLAYLIST_FAVORITE_NAME = "1000001d";

}
