/*
 * Launches with both permissions allowed and waits until all three home lists are visible. It then
 * idles before printing each adapter's titles and drawing the decor view into a bitmap.
 */
package stubs.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import online.syvitro.stream.R;
import online.syvitro.stream.adapters.GenreAdapter;
import online.syvitro.stream.adapters.LiveAdapter;
import online.syvitro.stream.adapters.TopChartAdapter;
import online.syvitro.stream.models.PlaylistItem;
import online.syvitro.stream.screens.AppActivity;

/**
 * The start command (see README): runs the app the way a device does, against the API stand-in,
 * waits for the home screen, prints what it shows and saves a screenshot to target/home.png. It
 * runs only when named: mvn test -Dtest=DeviceRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class DeviceRun {

    @BeforeClass
    public static void startApi() throws IOException {
        System.out.println("YouTube Data API stand-in at " + Device.api().getUrl());
    }

    @Test
    public void run() throws Exception {
        AppActivity activity = Device.launch(true, true);
        RecyclerView topCharts = activity.findViewById(R.id.top_chart_list);
        RecyclerView genres = activity.findViewById(R.id.genre_list);
        RecyclerView lives = activity.findViewById(R.id.live_list);
        Device.waitUntil(() -> topCharts.getVisibility() == View.VISIBLE
                && genres.getVisibility() == View.VISIBLE && lives.getVisibility() == View.VISIBLE);
        // Gives the thumbnails time to arrive.
        for (int i = 0; i < 200; i++) {
            // Each call idles the looper 10 ms and returns at once, so with the sleep, 200 rounds
            // make two seconds of looper time.
            Device.waitUntil(() -> true);
            Thread.sleep(10);
        }

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        print("Top charts", ((TopChartAdapter) topCharts.getAdapter()).getItems());
        print("Genres", ((GenreAdapter) genres.getAdapter()).getItems());
        print("Live", ((LiveAdapter) lives.getAdapter()).getItems());

        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    private static void print(String list, java.util.List<PlaylistItem> items) {
        System.out.println(list + ":");
        for (PlaylistItem item : items) System.out.println("  " + item.getTitle());
    }
}
