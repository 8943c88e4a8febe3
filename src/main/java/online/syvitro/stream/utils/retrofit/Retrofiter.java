/*
 * Entry point for the app's YouTube Data API calls: one process-wide instance created by init,
 * holding the context and the Retrofit service. The list loaders build request ids from the
 * generator classes, run one request and map each returned item to a PlaylistItem with a display
 * title. The paging and search methods forward their parameters to the service unchanged.
 * getInstance returns null until init has run, and later init calls keep the first context.
 */
package online.syvitro.stream.utils.retrofit;

import android.content.Context;
import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import online.syvitro.stream.models.PlaylistItem;
import online.syvitro.stream.models.json.other.OtherItem;
import online.syvitro.stream.models.json.other.OtherRoot;
import online.syvitro.stream.models.json.search.SearchRoot;
import online.syvitro.stream.utils.generators.GenreConstructor;
import online.syvitro.stream.utils.generators.LiveGenerator;
import online.syvitro.stream.utils.generators.TopChartGenerator;

public final class Retrofiter {

    /**
     * Sent as the key query parameter on every request made here.
     */
    public static final String DEVELOPER_KEY = "YOUR_API_KEY";

    private static Retrofiter instance;

    private final Context context;

    private YoutubeService service;

    private static final String SNIPPET = "snippet";

    private Retrofiter(Context context) {
        this.context = context;
        // The system property youtube.url, when set, replaces the default base URL for every call.
        service = RetrofitCreator.create(System.getProperty("youtube.url", YoutubeService.URL_BASE), YoutubeService.class);
    }

    public static void init(@NonNull Context context) {
        if (instance == null) {
            instance = new Retrofiter(context);
        }
    }

    public static Retrofiter getInstance() {
        return instance;
    }

    /**
     * Titles are matched to returned playlists by their position in the requested ids, so
     * response order and missing playlists do not matter.
     */
    public Observable<List<PlaylistItem>> loadTopCharts(Locale locale) {
        // A new generator per call, so each request uses the locale passed in and titles from the
        // current resources.
        TopChartGenerator topChartGenerator = new TopChartGenerator(context);
        topChartGenerator.generate(locale);
        String[] titles = topChartGenerator.getResultTitles();
        // Splitting on a comma mirrors the generator's separator; if the ids are A,B,C,D and the
        // response lists C first, indexOf gives 2 and the third title is used.
        List<String> ids = Arrays.asList(topChartGenerator.getResultIds().split(","));
        return service.loadPlaylists(SNIPPET, topChartGenerator.getResultIds(), DEVELOPER_KEY)
                .map(otherRoot -> {
                    List<PlaylistItem> data = new ArrayList<>();
                        for (int i = 0; i < otherRoot.getItems().size(); i++) {
                            data.add(new PlaylistItem(titles[ids.indexOf(otherRoot.getItems().get(i).getId())], otherRoot.getItems().get(i)));
                    }
                    return data;
                });
    }

    public Observable<List<PlaylistItem>> loadGenres() {
        GenreConstructor constructor = new GenreConstructor(context);
        return service.loadPlaylists(SNIPPET, constructor.getIds(), DEVELOPER_KEY)
                .map(otherRoot -> {
                    List<PlaylistItem> data = new ArrayList<>();
                        // A response with no items array yields an empty list instead of failing.
                        if (otherRoot.getItems() != null) {
                            for (OtherItem otherItem : otherRoot.getItems()) {
                                String title = constructor.getName(otherItem.getId());
                                data.add(new PlaylistItem(title, otherItem));
                            }
                        }
                    return data;
                });
    }

    public Observable<List<PlaylistItem>> loadLives() {
        LiveGenerator liveGenerator = new LiveGenerator(context);
        liveGenerator.generate();
        HashMap<String, String> items = liveGenerator.getItems();
        return loadVideos(liveGenerator.getResultIds())
                .map(otherRoot -> {
                    List<PlaylistItem> data = new ArrayList<>();
                        for (int i = 0; i < otherRoot.getItems().size(); i++) {
                            // Titles come from the live generator's map keyed by video id; an id
                            // missing from the map gives a null title.
                            data.add(new PlaylistItem(items.get(otherRoot.getItems().get(i).getId()), otherRoot.getItems().get(i)));
                        }
                    return data;
                });
    }

    public Observable<OtherRoot> loadPlaylistItems(String id) {
        // Requests both the snippet and contentDetails parts, 50 items per page, first page only;
        // the overload with a token fetches later pages.
        return service.loadPlaylistItems(SNIPPET + "," + "contentDetails", id, 50, DEVELOPER_KEY);
    }

    public Observable<OtherRoot> loadPlaylistItems(String playlistId, String nextPageToken) {
        return service.loadPlaylistItems(SNIPPET + "," + "contentDetails", playlistId, nextPageToken, 50, DEVELOPER_KEY);
    }

    public Observable<OtherRoot> loadVideos(String ids) {
        return service.loadVideos(SNIPPET + "," + "contentDetails", ids, DEVELOPER_KEY);
    }

    public Observable<SearchRoot> search(String text) {
        // Video-only search with videoCaption any, category 10 and 50 results per page; the paged
        // overload passes the token ahead of the text to match the service's parameter order.
        return service.search(SNIPPET, "video", "any", 10, 50, text, DEVELOPER_KEY);
    }

    public Observable<SearchRoot> search(String text, String nextPageToken) {
        return service.search(SNIPPET, "video", "any", 10, 50, nextPageToken, text, DEVELOPER_KEY);
    }
}
