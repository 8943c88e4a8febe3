/*
 * Checks rules that need no network: the chart order TopChartGenerator builds for a locale, how
 * Formatter turns ISO 8601 durations into clock text, which thumbnail url JsonParamChecker picks,
 * and how LoadingAdapter counts its loading row and fills video details by position. Gson builds
 * the model objects from these strings and reads them leniently, so unquoted keys and values are
 * taken as strings.
 */
package online.syvitro.stream;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import online.syvitro.stream.adapters.LoadingAdapter;
import online.syvitro.stream.models.json.Thumbnails;
import online.syvitro.stream.models.json.other.OtherItem;
import online.syvitro.stream.utils.Formatter;
import online.syvitro.stream.utils.JsonParamChecker;
import online.syvitro.stream.utils.generators.TopChartGenerator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTestBase {

    private static final Gson GSON = new Gson();

    @Test
    public void topChartsPutTheLocalesOwnChartFirst() {
        TopChartGenerator generator = new TopChartGenerator(RuntimeEnvironment.getApplication());
        generator.generate(new Locale("es", "AR"));
        // The locale's own country chart, Argentina for es-AR, goes first, ahead of the usual USA,
        // UK, Brazil, South Korea order.
        assertArrayEquals(new String[]{"Top Argentina", "Top USA", "Top UK", "Top Brazil", "Top South Korea"},
                generator.getResultTitles());
        // The ids are comma-joined in the same order as the titles, so the Argentina id comes
        // before the USA id.
        assertTrue(generator.getResultIds().startsWith("PLFgquLnL59amyKLSulnqkHkLf-GZRVmtN,PLFgquLnL59alCl_2TQvOiD5Vgm1hCaGSI,"));

        generator.generate(Locale.UK);
        // A country already among the defaults moves to the front instead of being added twice, so
        // there are four titles, not five.
        assertArrayEquals(new String[]{"Top UK", "Top USA", "Top Brazil", "Top South Korea"}, generator.getResultTitles());
        generator.generate(Locale.FRANCE);
        // France has no chart of its own, so only the defaults remain, with one id per title.
        assertArrayEquals(new String[]{"Top USA", "Top UK", "Top Brazil", "Top South Korea"}, generator.getResultTitles());
        assertEquals(4, generator.getResultIds().split(",").length);
    }

    @Test
    public void durationsShowAsMinutesAndSeconds() {
        assertEquals("4:13", Formatter.time("PT4M13S"));
        // A duration with no minutes part still shows 0 minutes.
        assertEquals("0:45", Formatter.time("PT45S"));
        // Minutes stand unpadded on their own but take two digits after an hour part.
        assertEquals("1:02:03", Formatter.time("PT1H2M3S"));
    }

    @Test
    public void smallestPresentThumbnailIsChosen() {
        assertNull(JsonParamChecker.getMinThumbnailUrl(null));
        assertNull(JsonParamChecker.getMinThumbnailUrl(thumbnails("{}")));
        // With only high and maxres present, high wins, so maxres ranks as the larger image.
        assertEquals("h", JsonParamChecker.getMinThumbnailUrl(thumbnails("{high:{url:h},maxres:{url:x}}")));
        assertEquals("d", JsonParamChecker.getMinThumbnailUrl(thumbnails("{default:{url:d},high:{url:h}}")));
    }

    @Test
    public void loadingRowAndDetailsFollowPositions() {
        LoadingAdapter<OtherItem> adapter = new LoadingAdapter<>(RuntimeEnvironment.getApplication());
        adapter.addItems(items("{id:a}", "{id:b}"), "next");
        adapter.startLoading();
        // Two items plus the loading row appended after them give three rows, and that row has a
        // view type of its own.
        assertEquals(3, adapter.getItemCount());
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
        adapter.finishLoading();
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(row, 0);
        // An item parsed without a title binds as empty text.
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.text)).getText().toString());

        List<OtherItem> page = items("{id:c,contentDetails:{videoId:c}}", "{id:d}");
        Object kept = page.get(0).getContentDetails();
        assertEquals(2, adapter.addItems(page, null));
        // A null next-page token replaces the earlier "next" rather than being skipped.
        assertNull(adapter.getLastPageToken());
        // The details are matched to items one by one from index 2, where this page begins.
        adapter.updateVideoDetails(items("{contentDetails:{duration:PT1S}}", "{contentDetails:{duration:PT2S}}"), 2);
        // Details are copied into the item's existing contentDetails object rather than replacing
        // it, and item d, which had none, gets them too.
        assertSame(kept, page.get(0).getContentDetails());
        assertEquals("PT1S", page.get(0).getContentDetails().getDuration());
        assertEquals("PT2S", page.get(1).getContentDetails().getDuration());
    }

    private static Thumbnails thumbnails(String json) {
        return GSON.fromJson(json, Thumbnails.class);
    }

    private static List<OtherItem> items(String... json) {
        List<OtherItem> items = new ArrayList<>();
        for (String item : json) items.add(GSON.fromJson(item, OtherItem.class));
        return items;
    }
}
