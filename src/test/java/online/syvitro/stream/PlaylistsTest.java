/*
 * Tests the playlists screen and the playlist video screen against the API, with playlists written
 * straight into the database before each test. The list shows Favorites, a separator row, then the
 * custom playlists in creation order, so three playlists make four rows. Helpers open a row's
 * popup menu and find its ListView, and read the adapter's private items by reflection to check
 * preview urls.
 */
package online.syvitro.stream;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import online.syvitro.stream.adapters.PlaylistAdapter;
import online.syvitro.stream.screens.AppActivity;
import online.syvitro.stream.screens.fragments.PlaylistVideoFragment;
import online.syvitro.stream.screens.fragments.PlaylistsFragment;
import online.syvitro.stream.utils.databases.DatabaseConstants;
import online.syvitro.stream.utils.databases.Databaser;
import online.syvitro.stream.utils.databases.tables.Playlist;
import online.syvitro.stream.utils.databases.tables.PlaylistItem;
import stubs.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PlaylistsTest extends AppTestBase {

    private long favorites;

    @Before
    public void fill() {
        // Favorites holds us01 and gb01, Road is empty, and Mix holds br02. Every row count and
        // text the tests check follows from this.
        favorites = Databaser.playlistDao().getByName(DatabaseConstants.PLAYLIST_FAVORITE_NAME).getId();
        Databaser.playlistItemDao().create(new PlaylistItem("us01", favorites));
        Databaser.playlistItemDao().create(new PlaylistItem("gb01", favorites));
        Databaser.playlistDao().create(new Playlist("Road"));
        Databaser.playlistDao().create(new Playlist("Mix"));
        Databaser.playlistItemDao().create(new PlaylistItem("br02", Databaser.playlistDao().getByName("Mix").getId()));
    }

    private static AppActivity playlists() throws Exception {
        AppActivity activity = home();
        shadowOf(activity).clickMenuItem(R.id.item_favorites);
        // Waits for four rows: Favorites, the separator and the two custom playlists.
        Device.waitUntil(() -> screen(activity) instanceof PlaylistsFragment && count(activity, R.id.list) == 4);
        return activity;
    }

    @Test
    public void listsFavoritesSeparatorAndCustomWithCountsAndPreviews() throws Exception {
        AppActivity activity = playlists();
        assertEquals("Favorites", rowText(activity, R.id.list, 0, R.id.txtTitle));
        assertEquals("2", rowText(activity, R.id.list, 0, R.id.txtCount));
        // The separator row has no title view, so findViewById returns null there.
        assertNull(row(activity, R.id.list, 1).findViewById(R.id.txtTitle));
        assertEquals("Road", rowText(activity, R.id.list, 2, R.id.txtTitle));
        assertEquals("0", rowText(activity, R.id.list, 2, R.id.txtCount));
        assertEquals("Mix", rowText(activity, R.id.list, 3, R.id.txtTitle));

        List<Playlist> rows = rows(activity);
        String api = Device.api().getUrl();
        // A playlist's preview is the default thumbnail of its first video under the API url. The
        // empty Road has none.
        assertEquals(api + "thumbnails/us01/default.png", rows.get(0).getPreviewUrl());
        assertNull(rows.get(2).getPreviewUrl());
        assertEquals(api + "thumbnails/br02/default.png", rows.get(3).getPreviewUrl());
    }

    @Test
    public void addButtonCreatesPlaylistButNotEmptyOrTakenNames() throws Exception {
        AppActivity activity = playlists();
        // An empty name and the taken name Road are refused. Only Party is created, giving five
        // rows and four playlists in the database.
        for (String name : new String[]{"", "Road", "Party"}) {
            activity.findViewById(R.id.btnAddPlaylist).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.editText)).setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertEquals(5, count(activity, R.id.list));
        assertEquals("Party", rowText(activity, R.id.list, 4, R.id.txtTitle));
        assertEquals(4, Databaser.playlistDao().getAll().size());
    }

    @Test
    public void menuPlaysAllRenamesAndDeletes() throws Exception {
        AppActivity activity = playlists();
        ListView menu = openMenu(activity, 0);
        // The Favorites menu has one entry. A custom playlist's menu has three, used below by
        // index as play all, rename and delete.
        assertEquals(1, menu.getAdapter().getCount());

        menu = openMenu(activity, 2);
        assertEquals(3, menu.getAdapter().getCount());
        menu.performItemClick(null, 1, 0);
        idle();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.editText);
        // The rename dialog starts with the playlist's current name.
        assertEquals("Road", name.getText().toString());
        name.setText("Trip");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Trip", rowText(activity, R.id.list, 2, R.id.txtTitle));
        // The new name must reach the database too, which is checked through the id of the
        // adapter's row.
        assertEquals("Trip", Databaser.playlistDao().get(rows(activity).get(2).getId()).getName());

        openMenu(activity, 2).performItemClick(null, 2, 0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, count(activity, R.id.list));
        assertEquals("Mix", rowText(activity, R.id.list, 2, R.id.txtTitle));
        assertNull(Databaser.playlistDao().getByName("Trip"));

        openMenu(activity, 2).performItemClick(null, 0, 0);
        // Play all on Mix plays its only video from index 0.
        assertEquals("videos br02 at 0", playing(activity));
    }

    @Test
    public void playlistOpensItsVideosWhichOpenThePlayer() throws Exception {
        AppActivity activity = playlists();
        clickRow(activity, R.id.list, 0);
        // Favorites opens with its two videos in insertion order, with titles from the API.
        Device.waitUntil(() -> screen(activity) instanceof PlaylistVideoFragment && count(activity, R.id.videoList) == 2);
        assertEquals("Favorites", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("USA Hit 01", rowText(activity, R.id.videoList, 0, R.id.text));
        assertEquals("UK Hit 01", rowText(activity, R.id.videoList, 1, R.id.text));

        clickRow(activity, R.id.videoList, 1);
        // Clicking the second video plays the whole playlist from index 1.
        assertEquals("videos us01,gb01 at 1", playing(activity));
        activity.onBackPressed();
        Device.waitUntil(() -> screen(activity) instanceof PlaylistVideoFragment);
        // btnBack on the video screen returns to the playlists.
        activity.findViewById(R.id.btnBack).performClick();
        Device.waitUntil(() -> screen(activity) instanceof PlaylistsFragment);
    }

    @Test
    public void withoutTheApiPlaylistsShowWithoutPreviewsAndTheirVideosStayEmpty() throws Exception {
        AppActivity activity = home();
        // The API goes down after home has loaded. The playlists still come from the database, but
        // they get no preview urls.
        apiDown();
        shadowOf(activity).clickMenuItem(R.id.item_favorites);
        Device.waitUntil(() -> screen(activity) instanceof PlaylistsFragment && count(activity, R.id.list) == 4);
        assertNull(rows(activity).get(0).getPreviewUrl());

        clickRow(activity, R.id.list, 0);
        // The sleep gives work off the main thread time to run before idle runs the queued
        // main-thread tasks, so the empty list is checked after the failed load has had its
        // chance.
        Thread.sleep(200);
        idle();
        assertEquals(0, count(activity, R.id.videoList));
    }

    static ListView openMenu(AppActivity activity, int position) {
        // Clicks the row's menu button and idles so the popup shows, then searches the latest
        // popup window's content for its ListView.
        row(activity, R.id.list, position).findViewById(R.id.btnMenu).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return find(popup.getContentView());
    }

    /**
     * Searches the view tree depth-first and returns the first ListView, or null when the tree has
     * none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView list = find(group.getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Playlist> rows(AppActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.list);
        // Reads PlaylistAdapter's private items field. If that field is renamed, getDeclaredField
        // throws.
        Field items = PlaylistAdapter.class.getDeclaredField("items");
        items.setAccessible(true);
        return (List<Playlist>) items.get(list.getAdapter());
    }
}
