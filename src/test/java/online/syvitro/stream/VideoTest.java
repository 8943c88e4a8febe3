/*
 * Runs whole user flows against the local YouTube API server through Device: opening a top chart
 * and paging its list, playing a video and saving it to favorites, failing requests, live streams
 * and search. List contents arrive through the main looper after network replies, so every check
 * waits with Device.waitUntil. Indexes and titles follow the catalog the server serves.
 */
package online.syvitro.stream;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;

import online.syvitro.stream.adapters.LoadingAdapter;
import online.syvitro.stream.screens.AppActivity;
import online.syvitro.stream.screens.fragments.MainFragment;
import online.syvitro.stream.screens.fragments.SearchFragment;
import online.syvitro.stream.screens.fragments.VideoListFragment;
import online.syvitro.stream.utils.databases.DatabaseConstants;
import stubs.device.Device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTestBase {

    /**
     * Top USA's playlist id, which the player reports when a row of this chart is played.
     */
    private static final String USA_CHART = "PLFgquLnL59alCl_2TQvOiD5Vgm1hCaGSI";

    private static AppActivity usaChart() throws InterruptedException {
        AppActivity activity = home();
        // Row 0 opens Top USA, as the toolbar title check below confirms.
        clickRow(activity, R.id.top_chart_list, 0);
        // The first page holds 50 items, one of them without thumbnails.
        Device.waitUntil(() -> screen(activity) instanceof VideoListFragment && count(activity, R.id.genre_list) == 49
                && !rowText(activity, R.id.genre_list, 0, R.id.time).isEmpty());
        return activity;
    }

    @Test
    public void chartOpensItsVideoListWithDurationsAndNextPage() throws Exception {
        AppActivity activity = usaChart();
        assertEquals("Top USA", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("USA Hit 01", rowText(activity, R.id.genre_list, 0, R.id.text));
        assertEquals("3:07", rowText(activity, R.id.genre_list, 0, R.id.time));
        // One video before Hit 08 has no thumbnails and gets no row, so row 6 shows Hit 08 rather
        // than Hit 07.
        assertEquals("USA Hit 08", rowText(activity, R.id.genre_list, 6, R.id.text));

        // Showing the last row, 48, loads the next page: the playlist's 55 videos minus the
        // dropped one give 54 rows, the last being Hit 55.
        row(activity, R.id.genre_list, 48);
        Device.waitUntil(() -> count(activity, R.id.genre_list) == 54);
        assertEquals("USA Hit 55", rowText(activity, R.id.genre_list, 53, R.id.text));
    }

    @Test
    public void videoInListOpensPlayerAndListStillPagesAfterBack() throws Exception {
        AppActivity activity = usaChart();
        clickRow(activity, R.id.genre_list, 6);
        // The player gets the whole chart and position 7, which counts the dropped video, though
        // the clicked row was 6.
        assertEquals("playlist " + USA_CHART + " at 7", playing(activity));
        Device.waitUntil(() -> playerView(activity).getText().toString().endsWith(": video us08"));
        // Item 0 of the add dialog saves the video to favorites, as the next line checks.
        PlayerTest.openAddDialog(activity).getListView().performItemClick(null, 0, 0);
        assertEquals("us08", PlayerTest.videosOf(DatabaseConstants.PLAYLIST_FAVORITE_NAME).get(0).getVideoId());
        activity.onBackPressed();
        Device.waitUntil(() -> screen(activity) instanceof VideoListFragment);
        // After coming back from the player, the list keeps its 49 rows and still loads the next
        // page.
        row(activity, R.id.genre_list, 48);
        Device.waitUntil(() -> count(activity, R.id.genre_list) == 54);
    }

    @Test
    public void failedRequestsHideTheirSpinners() throws Exception {
        AppActivity activity = usaChart();
        apiDown();
        // With requests failing, the next-page load must still end, leaving 49 rows and the
        // adapter no longer loading.
        row(activity, R.id.genre_list, 48);
        Device.waitUntil(() -> count(activity, R.id.genre_list) == 49
                && !((LoadingAdapter<?>) ((RecyclerView) activity.findViewById(R.id.genre_list)).getAdapter()).isLoading());

        activity.onBackPressed();
        Device.waitUntil(() -> screen(activity) instanceof MainFragment);
        // A chart opened while requests fail must hide its loading view.
        clickRow(activity, R.id.top_chart_list, 1);
        Device.waitUntil(() -> screen(activity) instanceof VideoListFragment
                && activity.findViewById(R.id.loading).getVisibility() != View.VISIBLE);

        activity.onBackPressed();
        Device.waitUntil(() -> screen(activity) instanceof MainFragment);
        shadowOf(activity).clickMenuItem(R.id.item_search);
        Device.waitUntil(() -> screen(activity) instanceof SearchFragment);
        ((EditText) activity.findViewById(R.id.editSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
    }

    @Test
    public void liveStreamOpensPlayerOnAllLives() throws Exception {
        AppActivity activity = home();
        clickRow(activity, R.id.live_list, 2);
        // A live row plays the whole live list, starting at the clicked index 2.
        assertEquals("videos sKIbH-gXmX0,BQuIimheDKo,mHlaRJvNjsA,2L9vFNMvIBE,ueupsBPNkSc,Av8XpCoF3T0 at 2",
                playing(activity));
    }

    @Test
    public void searchListsMatchesPagesAndOpensPlayer() throws Exception {
        AppActivity activity = home();
        shadowOf(activity).clickMenuItem(R.id.item_search);
        Device.waitUntil(() -> screen(activity) instanceof SearchFragment);
        EditText query = activity.findViewById(R.id.editSearch);
        query.setText("uk hit");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Titles are matched case-insensitively, so three contain "uk hit".
        Device.waitUntil(() -> count(activity, R.id.list) == 3);
        assertEquals("UK Hit 02", rowText(activity, R.id.list, 1, R.id.text));

        query.setText("HIT");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.waitUntil(() -> count(activity, R.id.list) == 50);
        // Far more titles match HIT: the first page holds 50, and reaching row 49 brings another
        // 50.
        row(activity, R.id.list, 49);
        Device.waitUntil(() -> count(activity, R.id.list) == 100);

        clickRow(activity, R.id.list, 55);
        assertEquals("video gb02", playing(activity));
        activity.onBackPressed();
        Device.waitUntil(() -> screen(activity) instanceof SearchFragment);
        // Searching again starts over with a single page of 50 instead of adding to the list.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.waitUntil(() -> count(activity, R.id.list) == 50);
    }
}
