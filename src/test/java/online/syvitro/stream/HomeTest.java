/*
 * Tests the home screen against the API: its three lists, a country-specific chart, the error
 * screen and its retry, and the menu entries.
 */
package online.syvitro.stream;

import org.junit.Test;

import java.util.Locale;

import online.syvitro.stream.screens.AppActivity;
import online.syvitro.stream.screens.fragments.ErrorLoadingFragment;
import online.syvitro.stream.screens.fragments.MainFragment;
import online.syvitro.stream.screens.fragments.PlaylistsFragment;
import online.syvitro.stream.screens.fragments.SearchFragment;
import online.syvitro.stream.screens.fragments.VideoListFragment;
import stubs.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    @Test
    public void homeLoadsChartsGenresAndLives() throws Exception {
        AppActivity activity = home();
        // The default locale gets four charts, eight genres and six live rows, each read by its
        // title text.
        assertEquals(4, count(activity, R.id.top_chart_list));
        assertEquals("Top USA", rowText(activity, R.id.top_chart_list, 0, R.id.text));
        assertEquals("Top UK", rowText(activity, R.id.top_chart_list, 1, R.id.text));
        assertEquals(8, count(activity, R.id.genre_list));
        assertEquals("Pop Music", rowText(activity, R.id.genre_list, 0, R.id.text));
        assertEquals(6, count(activity, R.id.live_list));
        assertEquals("Lo-Fi Hip Hop", rowText(activity, R.id.live_list, 3, R.id.text));
    }

    @Test
    public void argentineDeviceGetsItsOwnChartFirst() throws Exception {
        // The locale is set before launch so the app sees an Argentine device. Its own chart is
        // put first, giving five charts.
        Locale.setDefault(new Locale("es", "AR"));
        AppActivity activity = home();
        assertEquals(5, count(activity, R.id.top_chart_list));
        assertEquals("Top Argentina", rowText(activity, R.id.top_chart_list, 0, R.id.text));
        assertEquals("Top USA", rowText(activity, R.id.top_chart_list, 1, R.id.text));
        clickRow(activity, R.id.top_chart_list, 0);
        // The chart's videos appear on the VideoListFragment in a list that also uses the
        // genre_list id, three rows here.
        Device.waitUntil(() -> screen(activity) instanceof VideoListFragment && count(activity, R.id.genre_list) == 3);
        assertEquals("Argentina Hit 01", rowText(activity, R.id.genre_list, 0, R.id.text));
    }

    @Test
    public void failedLoadShowsErrorScreenWhoseRetryReloadsHome() throws Exception {
        // The API is unreachable from the first request, so the launch ends on the error screen.
        apiDown();
        AppActivity activity = Device.launch(true, true);
        Device.waitUntil(() -> screen(activity) instanceof ErrorLoadingFragment);

        // The app is pointed at the working server again before the retry. Back then finishes the
        // activity, so the error screen is not left behind the home screen.
        pointApiAt(Device.api().getUrl());
        activity.findViewById(R.id.btnRefresh).performClick();
        Device.waitUntil(() -> screen(activity) instanceof MainFragment && count(activity, R.id.genre_list) == 8);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensPlaylistsAndSearch() throws Exception {
        AppActivity activity = home();
        // The favorites item opens the playlists screen, and back returns home before the search
        // item is tried.
        shadowOf(activity).clickMenuItem(R.id.item_favorites);
        Device.waitUntil(() -> screen(activity) instanceof PlaylistsFragment);
        activity.onBackPressed();
        Device.waitUntil(() -> screen(activity) instanceof MainFragment);
        shadowOf(activity).clickMenuItem(R.id.item_search);
        Device.waitUntil(() -> screen(activity) instanceof SearchFragment);
    }
}
