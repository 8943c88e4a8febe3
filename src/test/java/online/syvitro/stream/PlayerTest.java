/*
 * Tests the player screen: back while in fullscreen, the add-to-playlist dialog, and the add
 * button when no video is current.
 */
package online.syvitro.stream;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import online.syvitro.stream.screens.AppActivity;
import online.syvitro.stream.screens.fragments.MainFragment;
import online.syvitro.stream.screens.fragments.PlaylistsFragment;
import online.syvitro.stream.screens.fragments.VideoPlayerFragment;
import online.syvitro.stream.utils.databases.DatabaseConstants;
import online.syvitro.stream.utils.databases.Databaser;
import online.syvitro.stream.utils.databases.tables.Playlist;
import online.syvitro.stream.utils.databases.tables.PlaylistItem;
import stubs.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTestBase {

    /**
     * Video id of the second live row. The add tests expect this id in playlists after playing
     * that row.
     */
    private static final String LIVE = "BQuIimheDKo";

    @Test
    public void backLeavesFullscreenFirstThenCloses() throws Exception {
        AppActivity activity = home();
        clickRow(activity, R.id.live_list, 1);
        playing(activity);
        // Clicking the player view enters fullscreen, which its text marks with a (fullscreen)
        // suffix.
        playerView(activity).performClick();
        assertTrue(playerView(activity).getText().toString().endsWith("(fullscreen)"));

        // The first back leaves fullscreen but keeps the player screen; the second back returns
        // home.
        activity.onBackPressed();
        assertTrue(screen(activity) instanceof VideoPlayerFragment);
        assertTrue(!playerView(activity).getText().toString().endsWith("(fullscreen)"));
        activity.onBackPressed();
        Device.waitUntil(() -> screen(activity) instanceof MainFragment);
    }

    @Test
    public void addToPlaylistListsFavoritesFirstAndAddsOnce() throws Exception {
        // Road is created before launch so that the dialog lists a custom playlist after
        // Favorites.
        Databaser.playlistDao().create(new Playlist("Road"));
        AppActivity activity = home();
        clickRow(activity, R.id.live_list, 1);
        playing(activity);

        ListView list = openAddDialog(activity).getListView();
        assertEquals("Favorites", list.getAdapter().getItem(0));
        assertEquals("Road", list.getAdapter().getItem(1));
        list.performItemClick(null, 0, 0);
        // Picking Favorites a second time must not add the video again: one item remains.
        openAddDialog(activity).getListView().performItemClick(null, 0, 0);
        assertEquals(1, videosOf(DatabaseConstants.PLAYLIST_FAVORITE_NAME).size());
        assertEquals(LIVE, videosOf(DatabaseConstants.PLAYLIST_FAVORITE_NAME).get(0).getVideoId());

        // The neutral button opens a create dialog. Confirming it with the name Mix creates that
        // playlist with the current video in it.
        openAddDialog(activity).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.editText)).setText("Mix");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LIVE, videosOf("Mix").get(0).getVideoId());
    }

    @Test
    public void noDialogWithoutCurrentVideo() throws Exception {
        Databaser.playlistDao().create(new Playlist("Road"));
        AppActivity activity = home();
        shadowOf(activity).clickMenuItem(R.id.item_favorites);
        Device.waitUntil(() -> screen(activity) instanceof PlaylistsFragment && count(activity, R.id.list) == 3);
        // Play all on the empty Road playlist starts the player with no videos, shown as an empty
        // id list at 0.
        PlaylistsTest.openMenu(activity, 2).performItemClick(null, 0, 0);
        assertEquals("videos  at 0", playing(activity));
        // With no current video, the add button must open no dialog, so the latest dialog is still
        // the same object.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.btnAddToPlaylist).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /**
     * Clicks the add button and returns the latest dialog; fails if no dialog was ever shown.
     */
    static AlertDialog openAddDialog(AppActivity activity) {
        activity.findViewById(R.id.btnAddToPlaylist).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Lists the items of the playlist called name. If getByName finds no such playlist, this
     * throws.
     */
    static List<PlaylistItem> videosOf(String name) {
        return Databaser.playlistItemDao().getAll(Databaser.playlistDao().getByName(name).getId());
    }
}
