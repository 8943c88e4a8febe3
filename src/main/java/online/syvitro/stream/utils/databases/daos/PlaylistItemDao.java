/*
 * Queries playlist items by playlist id, sometimes combined with a video id, to return counts, the
 * first item, lists and an Observable. create is overridden to return -1 instead of throwing.
 */
package online.syvitro.stream.utils.databases.daos;

import android.support.annotation.Nullable;

import com.j256.ormlite.support.ConnectionSource;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import online.syvitro.stream.utils.databases.tables.PlaylistItem;

public class PlaylistItemDao extends BaseDao<PlaylistItem> {

    public PlaylistItemDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, PlaylistItem.class);
    }

    public long count(String videoId, long playlistId) {
        // Starting at -1 lets a caller tell a failed count from zero; the result counts rows
        // matching both the playlist and the video, so above 0 means the video is already in that
        // playlist.
        long result = -1;
        try {
            result = queryBuilder().where().eq(PlaylistItem.PLAYLIST_ID, playlistId).and()
                    .eq(PlaylistItem.VIDEO_ID, videoId).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int create(PlaylistItem data) {
        int result = -1;
        try {
            result = super.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public long count(long playlistId) {
        // Unlike the two-argument count, this starts at 0, so a failed query looks the same as an
        // empty playlist.
        long result = 0;
        try {
            result = queryBuilder().where().eq(PlaylistItem.PLAYLIST_ID, playlistId).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Nullable
    public PlaylistItem first(long playlistId) {
        PlaylistItem result = null;
        try {
            // No ordering is set, so "first" is whichever matching row the database returns first;
            // null if the playlist is empty or the query fails.
            result = queryBuilder().where().eq(PlaylistItem.PLAYLIST_ID, playlistId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public Observable<List<PlaylistItem>> getAllObservable(long playlistId) {
        // playlistId is captured by the lambda and the query runs on each subscription; errors go
        // to onError.
        return Observable.fromCallable(() -> queryBuilder().where().eq(PlaylistItem.PLAYLIST_ID, playlistId)
                .query());
    }

    public List<PlaylistItem> getAll(long playlistId) {
        // Returns an empty list both on error and when the playlist has no items.
        List<PlaylistItem> result = new ArrayList<>();
        try {
            result = queryBuilder().where().eq(PlaylistItem.PLAYLIST_ID, playlistId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
