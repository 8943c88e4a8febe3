/*
 * ORMLite entity for a playlist with a generated id, a unique name and a custom flag, bound to
 * PlaylistDao. firstVideoId and previewUrl have no DatabaseField annotation, so they are not
 * stored and must be set by callers after each read.
 */
package online.syvitro.stream.utils.databases.tables;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import online.syvitro.stream.utils.databases.DatabaseConstants;
import online.syvitro.stream.utils.databases.daos.PlaylistDao;

@DatabaseTable(daoClass = PlaylistDao.class, tableName = DatabaseConstants.TABLE_PLAYLIST)
public class Playlist {

    /**
     * The annotations use ID, NAME and CUSTOM, which are declared further down; as compile-time
     * constants their position in the class does not matter.
     */
    @DatabaseField(generatedId = true, columnName = ID)
    private long id;
    /**
     * unique = true makes a second insert with the same name fail, which PlaylistDao.create
     * reports as -1; getByName relies on there being at most one match.
     */
    @DatabaseField(columnName = NAME, unique = true)
    private String name;
    /**
     * The column defaults to "true", but Playlist(String) leaves this field unset; isCustom reads
     * an unset field as that default.
     */
    @DatabaseField(columnName = CUSTOM, defaultValue = "true")
    private Boolean custom;

    public static final String ID = BaseColumns._ID;
    public static final String NAME = "name";
    public static final String CUSTOM = "custom";

    /**
     * Held in memory only, like previewUrl, so both are null on every object a query returns until
     * they are set.
     */
    private String firstVideoId;
    private String previewUrl;

    public Playlist() {
        // Empty
    }

    public Playlist(String name) {
        this.name = name;
    }

    /**
     * Use this constructor with false to mark a playlist as not custom; the other two constructors
     * leave custom null.
     */
    public Playlist(String name, boolean custom) {
        this.name = name;
        this.custom = custom;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An object read from a row whose custom column is null also reports true here.
     */
    public boolean isCustom() {
        return custom == null || custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public String getFirstVideoId() {
        return firstVideoId;
    }

    public void setFirstVideoId(String firstVideoId) {
        this.firstVideoId = firstVideoId;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
