/*
 * Base class for Robolectric tests that drive the whole app through its screens and lists. Before
 * each test it routes RxJava's global errors into crashes. After each test it releases the ORMLite
 * helper, clears the Databaser, Retrofiter and SharedUtils singletons, resets the plugins, and
 * fails if anything was collected. The static helpers launch the app, wait for lists to fill,
 * reach rows by scrolling them into view and idling the main looper, and read what the player
 * screen shows.
 */
package online.syvitro.stream;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import online.syvitro.stream.screens.AppActivity;
import online.syvitro.stream.screens.fragments.VideoPlayerFragment;
import online.syvitro.stream.utils.databases.Databaser;
import online.syvitro.stream.utils.retrofit.Retrofiter;
import online.syvitro.stream.utils.spf.SharedUtils;
import stubs.device.Device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its manifest starts it, against the YouTube Data API stand-in. Robolectric keeps
 * static fields between tests while App.onCreate runs for each, so the app's singletons are
 * dropped after every test and the next start makes its own. An error that no subscriber handles
 * ends the app on a device, so here it fails the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Errors that RxJava could hand to no subscriber collect here for the length of one test.
     */
    private final List<Throwable> crashes = new ArrayList<>();

    @BeforeClass
    public static void startApi() throws IOException {
        Device.api();
    }

    @Before
    public void catchCrashes() {
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    /**
     * The assertion comes last, so singletons are dropped and plugins are reset even when a test
     * crashed. Comparing with an empty list prints the collected errors on failure.
     */
    @After
    public void dropSingletons() throws Exception {
        // Releases the shared ORMLite helper so the next test does not reuse this test's helper.
        OpenHelperManager.releaseHelper();
        setStatic(Databaser.class, "instance", null);
        setStatic(Retrofiter.class, "instance", null);
        setStatic(SharedUtils.class, "instance", null);
        Device.api();
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField finds fields of that exact class only and throws NoSuchFieldException
        // when the name doesn't match. A null target sets a static field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Points the running app's API calls at url. */
    protected static void pointApiAt(String url) throws Exception {
        // The property is set before Retrofiter.init runs, and the old instance is dropped so that
        // init builds a new one for the running app.
        System.setProperty("youtube.url", url);
        setStatic(Retrofiter.class, "instance", null);
        Retrofiter.init(RuntimeEnvironment.getApplication());
    }

    /** Points the running app's API calls at a port where nothing listens. */
    protected static void apiDown() throws Exception {
        // Port 0 asks the system for a free port. The socket closes when the block ends, so the
        // url names a port nothing listens on and calls to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            pointApiAt("http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    protected static Fragment screen(AppActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Starts the app with both permissions allowed and waits for the three home lists. */
    protected static AppActivity home() throws InterruptedException {
        AppActivity activity = Device.launch(true, true);
        // Polls until all three home lists show rows.
        Device.waitUntil(() -> count(activity, R.id.top_chart_list) > 0 && count(activity, R.id.genre_list) > 0
                && count(activity, R.id.live_list) > 0);
        return activity;
    }

    protected static int count(AppActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A missing list, or one that isn't VISIBLE, counts as empty, so waits do not pass on a
        // list that is still hidden.
        return list == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of view textId in the row at position of the list, scrolled into view. */
    protected static String rowText(AppActivity activity, int listId, int position, int textId) {
        return ((TextView) row(activity, listId, position).findViewById(textId)).getText().toString();
    }

    protected static View row(AppActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Scrolling and then idling lays the row out. Without this,
        // findViewHolderForAdapterPosition returns null for an off-screen position and the next
        // line throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void clickRow(AppActivity activity, int listId, int position) {
        row(activity, listId, position).performClick();
        // Idling runs the work the click posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the player stand-in shows it was told to play, once it has been told. */
    protected static String playing(AppActivity activity) throws InterruptedException {
        // Both conditions must hold, because the current screen can already be the player while
        // its view still shows no text.
        Device.waitUntil(() -> screen(activity) instanceof VideoPlayerFragment && !playerView(activity).getText().toString().isEmpty());
        return playerView(activity).getText().toString();
    }

    protected static TextView playerView(AppActivity activity) {
        // The player is a child fragment of the current screen at R.id.player_fragment, and its
        // root view is read as a TextView.
        return (TextView) screen(activity).getChildFragmentManager().findFragmentById(R.id.player_fragment).getView();
    }
}
