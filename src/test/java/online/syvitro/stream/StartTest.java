/*
 * Checks what happens when the app starts: the first-launch date kept in shared preferences, which
 * screen the permission answers lead to, how screens survive a restart and recreation, the
 * settings shortcut on the denied screen, and the playlist a fresh database holds. Device.launch
 * and Device.start answer the permission prompt before each check looks at the screen.
 */
package online.syvitro.stream;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import online.syvitro.stream.screens.AppActivity;
import online.syvitro.stream.screens.Screen;
import online.syvitro.stream.screens.fragments.MainFragment;
import online.syvitro.stream.screens.fragments.PermissionDeniedFragment;
import online.syvitro.stream.screens.fragments.PlaylistsFragment;
import online.syvitro.stream.utils.databases.DatabaseConstants;
import online.syvitro.stream.utils.databases.Databaser;
import online.syvitro.stream.utils.databases.tables.Playlist;
import online.syvitro.stream.utils.spf.SPLong;
import online.syvitro.stream.utils.spf.SharedUtils;
import stubs.device.Device;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /**
     * Milliseconds in three days; the stored first-launch date lies this far ahead of the launch
     * time.
     */
    private static final long THREE_DAYS = 3L * 24 * 60 * 60 * 1000;

    @Test
    public void firstLaunchDateIsStoredOnce() throws InterruptedException {
        long stored = SharedUtils.get(SPLong.FIRST_LAUNCH_DATE);
        long now = new Date().getTime();
        // The app stored it at start, before now was read, so it falls within the minute up to now
        // plus three days.
        assertTrue(stored <= now + THREE_DAYS && stored > now + THREE_DAYS - 60_000);

        // The sleep means a second write would give a later time; the value must stay as first
        // stored.
        Thread.sleep(5);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(stored, SharedUtils.get(SPLong.FIRST_LAUNCH_DATE));
    }

    @Test
    public void grantedPermissionsOpenHome() {
        AppActivity activity = Device.launch(true, true);
        assertTrue(screen(activity) instanceof MainFragment);
    }

    @Test
    public void comingBackChecksAgainOnlyFromTheDeniedScreen() {
        ActivityController<AppActivity> controller = Device.start(true, false);
        // Storage is granted only after the denial, and coming back to the front checks again and
        // now opens home.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.pause().stop().restart().start().resume();
        idle();
        AppActivity activity = controller.get();
        assertTrue(screen(activity) instanceof MainFragment);

        // From any other screen, a restart or recreation keeps the open screen and its three
        // back-stack entries.
        activity.openFragment(Screen.PLAYLISTS);
        idle();
        controller.pause().stop().restart().start().resume();
        idle();
        assertTrue(screen(activity) instanceof PlaylistsFragment);
        activity = controller.recreate().get();
        idle();
        assertTrue(screen(activity) instanceof PlaylistsFragment);
        assertEquals(3, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void refusedPermissionShowsDeniedScreenThatOpensSettings() {
        AppActivity activity = Device.launch(true, false);
        assertTrue(screen(activity) instanceof PermissionDeniedFragment);

        ((TextView) activity.findViewById(R.id.btnSettings)).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings page opened is the details page of this app's own package.
        assertEquals("package:online.syvitro.stream", intent.getDataString());

        // Back from the denied screen finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newDatabaseHoldsFavorites() {
        // A fresh database already holds exactly one playlist, favorites, marked as not custom.
        List<Playlist> playlists = Databaser.playlistDao().getAll();
        assertEquals(1, playlists.size());
        assertEquals(DatabaseConstants.PLAYLIST_FAVORITE_NAME, playlists.get(0).getName());
        assertFalse(playlists.get(0).isCustom());
    }
}
