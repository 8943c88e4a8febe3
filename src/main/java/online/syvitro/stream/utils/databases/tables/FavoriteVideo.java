/*
 * ORMLite entity recording one favorited video by its string id, with FavoriteVideoDao bound as
 * its DAO through the table annotation.
 */
package online.syvitro.stream.utils.databases.tables;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import online.syvitro.stream.utils.databases.DatabaseConstants;
import online.syvitro.stream.utils.databases.daos.FavoriteVideoDao;

@DatabaseTable(daoClass = FavoriteVideoDao.class, tableName = DatabaseConstants.TABLE_FAVORITE_VIDEO)
public class FavoriteVideo {

    /**
     * ORMLite builds instances through this no-argument constructor when it reads rows.
     */
    public FavoriteVideo() {

    }

    public FavoriteVideo(String videoId) {
        mVideoId = videoId;
    }

    public static final String ID = BaseColumns._ID;
    public static final String VIDEO_ID = "video_id";

    /**
     * Filled in by the database on insert; leave it 0 on new objects so that create lets the
     * column generate it.
     */
    @DatabaseField(columnName=ID, generatedId = true)
    private int mId;

    /**
     * The column is not unique, so duplicates can exist; FavoriteVideoDao.get(String) returns the
     * first of them and remove(String) deletes them all.
     */
    @DatabaseField(columnName = VIDEO_ID)
    private String mVideoId;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }
}
