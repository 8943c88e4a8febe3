/*
 * Opens the app's SQLite database through OrmLite, creates or migrates its tables and seeds a
 * favorites playlist that playlist items can point at. A fresh install builds all three tables. An
 * upgrade from version 1 moves up to 50 legacy favorite videos into that playlist and then drops
 * the old table. Callers reach the tables through the DAO getters.
 */
package online.syvitro.stream.utils.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

import online.syvitro.stream.utils.databases.daos.FavoriteVideoDao;
import online.syvitro.stream.utils.databases.daos.PlaylistDao;
import online.syvitro.stream.utils.databases.daos.PlaylistItemDao;
import online.syvitro.stream.utils.databases.tables.FavoriteVideo;
import online.syvitro.stream.utils.databases.tables.Playlist;
import online.syvitro.stream.utils.databases.tables.PlaylistItem;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "database.db";
    /**
     * Installs still at version 1 are migrated by onUpgrade when they open at this version.
     */
    private static final int DATABASE_VERSION = 2;
    private FavoriteVideoDao mFavoriteVideoDao = null;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, FavoriteVideo.class);
            TableUtils.createTable(connectionSource, Playlist.class);
            // create new favorites playlist
            final Playlist favoriteList = new Playlist(DatabaseConstants.PLAYLIST_FAVORITE_NAME, false);
            // The Playlist table must exist before this insert, and any SQL error here is only
            // printed, which can leave a partly built schema.
            playlistDao().create(favoriteList);

            TableUtils.createTable(connectionSource, PlaylistItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Any other old version falls through with no schema change.
        if (oldVersion == 1) {
            try {
                TableUtils.createTable(connectionSource, Playlist.class);

                final Playlist favoriteList = new Playlist(DatabaseConstants.PLAYLIST_FAVORITE_NAME, false);
                playlistDao().create(favoriteList);
                // The row is read back by name so that the playlist's database id is available for
                // the items below.
                final Playlist fromDao = playlistDao().getByName(favoriteList.getName());

                TableUtils.createTable(connectionSource, PlaylistItem.class);

                // move at most 50 old favorite videos into the favorites playlist
                final List<FavoriteVideo> favoriteVideos = favoriteVideoDao().getAll();
                // For example, 120 legacy favorites give items for the first 50 returned by
                // getAll, and the other 70 are lost when the table is dropped.
                for (int i = 0; i < favoriteVideos.size() && i < 50; i++)
                    playlistItemDao().add(new PlaylistItem(favoriteVideos.get(i).getVideoId(), fromDao.getId()));

                TableUtils.dropTable(connectionSource, FavoriteVideo.class, true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void close() {
        super.close();
        // Cleared so that a later favoriteVideoDao call builds a new DAO instead of reusing one
        // made from the closed connection.
        mFavoriteVideoDao = null;
    }

    public PlaylistDao playlistDao() throws SQLException {
        return getDao(Playlist.class);
    }

    public PlaylistItemDao playlistItemDao() throws SQLException {
        return getDao(PlaylistItem.class);
    }

    @Deprecated
    public FavoriteVideoDao favoriteVideoDao() {
        if (mFavoriteVideoDao == null) {
            try {
                mFavoriteVideoDao = new FavoriteVideoDao(connectionSource);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mFavoriteVideoDao;
    }

}
