/*
 * Maps one playlist-video row for ORMLite, linking a video id to a playlist by its numeric id.
 */
package online.syvitro.stream.utils.databases.tables;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import online.syvitro.stream.utils.databases.DatabaseConstants;
import online.syvitro.stream.utils.databases.daos.PlaylistItemDao;

/**
 * One video of a playlist. PlaylistItemDao queries the columns by these names.
 */
@DatabaseTable(daoClass = PlaylistItemDao.class, tableName = DatabaseConstants.TABLE_PLAYLIST_ITEM)
public class PlaylistItem {

    /**
     * Uses Android's standard _id column name for the key.
     */
    public static final String ID = BaseColumns._ID;
    public static final String VIDEO_ID = "videoId";
    public static final String PLAYLIST_ID = "playlistId";

    /**
     * generatedId makes the database assign the id on insert. An instance built with the
     * two-argument constructor keeps 0 here until it is created.
     */
    @DatabaseField(generatedId = true, columnName = ID)
    private long id;

    @DatabaseField(columnName = VIDEO_ID)
    private String videoId;

    /**
     * Holds a playlist row's id, not its name. DataTest puts the same video into two playlists, so
     * a video may appear in more than one playlist.
     */
    @DatabaseField(columnName = PLAYLIST_ID)
    private long playlistId;

    /**
     * ORMLite needs this no-argument constructor to build instances from rows.
     */
    public PlaylistItem() {
        // Empty
    }

    public PlaylistItem(String videoId, long playlistId) {
        this.videoId = videoId;
        this.playlistId = playlistId;
    }

    public String getVideoId() {
        return videoId;
    }
}
