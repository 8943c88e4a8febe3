/*
 * Declares the YouTube Data API v3 endpoints as a Retrofit interface that RetrofitCreator turns
 * into a working client. Each method is a GET on a path relative to the base URL, and its
 * arguments become the named query parameters. The JSON reply is parsed by Gson and delivered as
 * an RxJava Observable.
 */
package online.syvitro.stream.utils.retrofit;

import io.reactivex.Observable;

import online.syvitro.stream.models.json.other.OtherRoot;
import online.syvitro.stream.models.json.search.SearchRoot;

import retrofit2.http.GET;
import retrofit2.http.Query;

interface YoutubeService {

    /**
     * Retrofit rejects a base URL without the trailing slash, and the slash keeps the relative
     * paths below resolving under youtube/v3.
     */
    String URL_BASE = "https://www.googleapis.com/youtube/v3/";
    String URL_VIDEOS = "videos";
    String URL_PLAYLIST_ITEMS = "playlistItems";
    String URL_PLAYLISTS = "playlists";
    String URL_SEARCH = "search";

    /**
     * The id parameter takes several ids as one comma-separated string, as the generators build
     * it.
     */
    @GET(URL_PLAYLISTS)
    Observable<OtherRoot> loadPlaylists(@Query("part") String part,
                                         @Query("id") String ids,
                                         @Query("key") String apiKey);

    @GET(URL_VIDEOS)
    Observable<OtherRoot> loadVideos(@Query("part") String part,
                                       @Query("id") String ids,
                                       @Query("key") String apiKey);

    @GET(URL_SEARCH)
    Observable<SearchRoot> search(@Query("part") String part,
                                            @Query("type") String type,
                                            @Query("videoCaption") String videoCaption,
                                            @Query("videoCategoryId") int videoCategoryId,
                                            @Query("maxResults") int maxResults,
                                            @Query("q") String query,
                                            @Query("key") String apiKey);

    /**
     * Same as the search above plus pageToken; arguments are positional, so callers must pass the
     * token before the query text.
     */
    @GET(URL_SEARCH)
    Observable<SearchRoot> search(@Query("part") String part,
                                            @Query("type") String type,
                                            @Query("videoCaption") String videoCaption,
                                            @Query("videoCategoryId") int videoCategoryId,
                                            @Query("maxResults") int maxResults,
                                            @Query("pageToken") String pageToken,
                                            @Query("q") String query,
                                            @Query("key") String apiKey);

    @GET(URL_PLAYLIST_ITEMS)
    Observable<OtherRoot> loadPlaylistItems(@Query("part") String part,
                                             @Query("playlistId") String playlistId,
                                             @Query("maxResults") int maxResults,
                                             @Query("key") String apiKey);

    /**
     * Overload adding pageToken for following pages; maxResults is the page size.
     */
    @GET(URL_PLAYLIST_ITEMS)
    Observable<OtherRoot> loadPlaylistItems(@Query("part") String part,
                                             @Query("playlistId") String playlistId,
                                             @Query("pageToken") String pageToken,
                                             @Query("maxResults") int maxResults,
                                             @Query("key") String apiKey);
}
