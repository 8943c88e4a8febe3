/*
 * Looks up and deletes favorite rows by their video id column rather than by the generated primary
 * key; everything else comes from the inherited generic helpers.
 */
package online.syvitro.stream.utils.databases.daos;

import android.support.annotation.Nullable;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import online.syvitro.stream.utils.databases.tables.FavoriteVideo;

public class FavoriteVideoDao extends BaseDao<FavoriteVideo> {

    public FavoriteVideoDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, FavoriteVideo.class);
    }

    @Nullable
    public FavoriteVideo get(String videoId) {
        FavoriteVideo result = null;
        QueryBuilder<FavoriteVideo, Long> builder = queryBuilder();
        try {
            // queryForFirst takes only the first match, so if several rows share a video id the
            // others are ignored; it yields null on no match or on error.
            result = builder.where().eq(FavoriteVideo.VIDEO_ID, videoId)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void remove(String videoId) {
        DeleteBuilder<FavoriteVideo, Long> builder = deleteBuilder();
        try {
            // The where clause has to be set on the builder before delete() runs, and delete()
            // then removes every row with this video id, not just one.
            builder.where().eq(FavoriteVideo.VIDEO_ID, videoId);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
