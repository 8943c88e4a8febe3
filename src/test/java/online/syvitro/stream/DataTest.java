/*
 * Tests the database layer: the upgrade from the version-one favorites table, toggling favorites,
 * and counting playlist items per playlist and per video.
 */
package online.syvitro.stream;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import online.syvitro.stream.utils.databases.DatabaseConstants;
import online.syvitro.stream.utils.databases.Databaser;
import online.syvitro.stream.utils.databases.tables.Playlist;
import online.syvitro.stream.utils.databases.tables.PlaylistItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DataTest extends AppTestBase {

    @Test
    public void upgradeFromVersionOneMovesFiftyFavoritesAndDropsOldTable() {
        // Builds a version-one file by hand at the path the app's database uses, with the old
        // favorite_video table and 55 rows, v0 to v54.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("database.db"), null);
        old.execSQL("CREATE TABLE favorite_video (_id INTEGER PRIMARY KEY AUTOINCREMENT, video_id VARCHAR)");
        for (int i = 0; i < 55; i++) {
            ContentValues values = new ContentValues();
            values.put("video_id", "v" + i);
            old.insert("favorite_video", null, values);
        }
        old.setVersion(1);
        // The file is closed before Databaser is first used, so the app opens it itself and runs
        // its upgrade from version 1.
        old.close();

        Playlist favorites = Databaser.playlistDao().getByName(DatabaseConstants.PLAYLIST_FAVORITE_NAME);
        assertFalse(favorites.isCustom());
        // Only 50 of the 55 rows reach the favorites playlist, and the first is v0, the first row
        // inserted.
        assertEquals(50, Databaser.playlistItemDao().count(favorites.getId()));
        assertEquals("v0", Databaser.playlistItemDao().first(favorites.getId()).getVideoId());
        SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("database.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // After the upgrade, the old table must be gone from sqlite_master.
        assertEquals(0, upgraded.rawQuery("SELECT name FROM sqlite_master WHERE name = ?",
                new String[]{DatabaseConstants.TABLE_FAVORITE_VIDEO}).getCount());
        upgraded.close();
    }

    @Test
    public void favoriteVideosToggleCheckAndList() {
        Databaser databaser = Databaser.getInstance();
        // addOrRemoveFavorite emits true when it adds and false when it removes, and getFavorite
        // reports membership to match.
        assertTrue(databaser.addOrRemoveFavorite("a").blockingFirst());
        assertTrue(databaser.getFavorite("a").blockingFirst());
        assertFalse(databaser.addOrRemoveFavorite("a").blockingFirst());
        assertFalse(databaser.getFavorite("a").blockingFirst());
        // With no favorites, the joined id list is empty. After adding a then b, it is a,b in
        // insertion order.
        assertEquals("", databaser.getFavoriteVideoIds().blockingFirst());

        databaser.addOrRemoveFavorite("a").blockingFirst();
        databaser.addOrRemoveFavorite("b").blockingFirst();
        assertEquals("a,b", databaser.getFavoriteVideoIds().blockingFirst());
    }

    @Test
    public void playlistItemCountsPerPlaylistAndPerVideo() {
        long favorites = Databaser.playlistDao().getByName(DatabaseConstants.PLAYLIST_FAVORITE_NAME).getId();
        Databaser.playlistDao().create(new Playlist("Road"));
        long road = Databaser.playlistDao().getByName("Road").getId();
        Databaser.playlistItemDao().create(new PlaylistItem("a", favorites));
        Databaser.playlistItemDao().create(new PlaylistItem("b", favorites));
        // Video a is in both playlists, so counts must be scoped by playlist: two items in
        // favorites, and in Road one a and no b.
        Databaser.playlistItemDao().create(new PlaylistItem("a", road));

        assertEquals(2, Databaser.playlistItemDao().count(favorites));
        assertEquals(1, Databaser.playlistItemDao().count("a", road));
        assertEquals(0, Databaser.playlistItemDao().count("b", road));
    }
}
