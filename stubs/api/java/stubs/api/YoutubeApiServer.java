/*
 * Serves JSON built from a catalog resource over a local HttpServer: handle routes by path, list
 * and page wrap the results, and video, playlist and snippet build each resource, with thumbnails
 * pointing back to this server's placeholder PNG. Unknown paths give 404, and any
 * RuntimeException, such as a non-numeric maxResults, gives 400.
 */
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the YouTube Data API v3, which can't be had here: the four endpoints the app calls
 * (playlists, videos, playlistItems, search) served from youtube-catalog.json on 127.0.0.1 at a
 * port chosen when it starts. Thumbnail urls point back here and get one plain placeholder image.
 */
public final class YoutubeApiServer {

    private final HttpServer server;
    private final Map<String, JsonObject> playlists = new HashMap<>();
    private final Map<String, JsonArray> videos = new HashMap<>();
    private final List<String> videoOrder = new ArrayList<>();
    private final String url;
    private final byte[] placeholder;

    private YoutubeApiServer() throws IOException {
        try (Reader reader = new InputStreamReader(
                YoutubeApiServer.class.getResourceAsStream("/youtube-catalog.json"), StandardCharsets.UTF_8)) {
            JsonObject catalog = new Gson().fromJson(reader, JsonObject.class);
            catalog.getAsJsonObject("playlists").entrySet()
                    .forEach(e -> playlists.put(e.getKey(), e.getValue().getAsJsonObject()));
            catalog.getAsJsonObject("videos").entrySet().forEach(e -> {
                videos.put(e.getKey(), e.getValue().getAsJsonArray());
                videoOrder.add(e.getKey());
            });
        }
        BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 9; y++) image.setRGB(x, y, 0x1565C0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        placeholder = png.toByteArray();

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    public static YoutubeApiServer start() throws IOException {
        return new YoutubeApiServer();
    }

    /** The base url the app's youtube.url setting takes. */
    public String getUrl() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The key and part parameters are ignored and every video carries snippet and
        // contentDetails, whereas the real API requires part and returns only the parts named.
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/thumbnails/")) {
                send(exchange, 200, "image/png", placeholder);
                return;
            }
            JsonObject body;
            switch (path) {
                case "/playlists":
                    body = list("youtube#playlistListResponse", byIds(query, playlists.keySet(), this::playlist));
                    break;
                case "/videos":
                    body = list("youtube#videoListResponse", byIds(query, videos.keySet(), this::video));
                    break;
                case "/playlistItems":
                    body = playlistItems(query);
                    break;
                case "/search":
                    body = search(query);
                    break;
                default:
                    body = null;
            }
            if (body == null) {
                // Error bodies hold only a code, whereas the real API also sends a message and an
                // errors list.
                send(exchange, 404, "application/json", "{\"error\":{\"code\":404}}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json", "{\"error\":{\"code\":400}}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private interface Builder {
        JsonObject build(String id);
    }

    /** The resources with the asked ids, in the order asked; unknown and empty ids left out. */
    private JsonArray byIds(Map<String, String> query, java.util.Set<String> known, Builder builder) {
        JsonArray items = new JsonArray();
        for (String id : query.getOrDefault("id", "").split(",")) {
            if (known.contains(id)) items.add(builder.build(id));
        }
        return items;
    }

    private JsonObject playlistItems(Map<String, String> query) {
        JsonObject playlist = playlists.get(query.get("playlistId"));
        if (playlist == null) return null;
        List<String> ids = new ArrayList<>();
        playlist.getAsJsonArray("items").forEach(id -> ids.add(id.getAsString()));
        return page("youtube#playlistItemListResponse", ids, query, (videoId, position) -> {
            JsonObject item = video(videoId);
            item.addProperty("kind", "youtube#playlistItem");
            item.addProperty("id", query.get("playlistId") + "." + position);
            JsonObject snippet = item.getAsJsonObject("snippet");
            snippet.addProperty("playlistId", query.get("playlistId"));
            snippet.addProperty("position", position);
            snippet.add("resourceId", videoRef(videoId));
            JsonObject details = new JsonObject();
            details.addProperty("videoId", videoId);
            item.add("contentDetails", details);
            return item;
        });
    }

    private JsonObject search(Map<String, String> query) {
        String text = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        List<String> ids = new ArrayList<>();
        for (String id : videoOrder) {
            // Only titles are matched, as a lowercase substring, whereas real search ranks results
            // by relevance.
            if (videos.get(id).get(0).getAsString().toLowerCase(Locale.ROOT).contains(text)) ids.add(id);
        }
        return page("youtube#searchListResponse", ids, query, (videoId, position) -> {
            JsonObject item = video(videoId);
            item.remove("contentDetails");
            item.addProperty("kind", "youtube#searchResult");
            item.add("id", videoRef(videoId));
            return item;
        });
    }

    private interface PageItem {
        JsonObject build(String videoId, int position);
    }

    /** maxResults items from the pageToken on, with nextPageToken while more remain. */
    private JsonObject page(String kind, List<String> ids, Map<String, String> query, PageItem builder) {
        int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        // Page tokens here are decimal item indexes, unlike the real API's opaque tokens.
        int start = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
        int end = Math.min(ids.size(), start + max);
        JsonArray items = new JsonArray();
        for (int i = start; i < end; i++) items.add(builder.build(ids.get(i), i));
        JsonObject body = list(kind, items);
        if (end < ids.size()) body.addProperty("nextPageToken", String.valueOf(end));
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", ids.size());
        pageInfo.addProperty("resultsPerPage", max);
        body.add("pageInfo", pageInfo);
        return body;
    }

    private JsonObject list(String kind, JsonArray items) {
        JsonObject body = new JsonObject();
        body.addProperty("kind", kind);
        body.add("items", items);
        return body;
    }

    private JsonObject playlist(String id) {
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#playlist");
        item.addProperty("id", id);
        String first = playlists.get(id).getAsJsonArray("items").get(0).getAsString();
        item.add("snippet", snippet(playlists.get(id).get("title").getAsString(), first, true));
        return item;
    }

    private JsonObject video(String id) {
        JsonArray video = videos.get(id);
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#video");
        item.addProperty("id", id);
        item.add("snippet", snippet(video.get(0).getAsString(), id, video.size() < 3 || video.get(2).getAsBoolean()));
        JsonObject details = new JsonObject();
        details.addProperty("duration", video.get(1).getAsString());
        item.add("contentDetails", details);
        return item;
    }

    private JsonObject snippet(String title, String imageId, boolean withThumbnails) {
        JsonObject snippet = new JsonObject();
        snippet.addProperty("title", title);
        if (withThumbnails) {
            JsonObject thumbnails = new JsonObject();
            // At most three sizes are given, where the real API may add standard and maxres.
            for (String size : new String[]{"default", "medium", "high"}) {
                JsonObject image = new JsonObject();
                image.addProperty("url", url + "thumbnails/" + imageId + "/" + size + ".png");
                thumbnails.add(size, image);
            }
            snippet.add("thumbnails", thumbnails);
        }
        return snippet;
    }

    private JsonObject videoRef(String videoId) {
        JsonObject ref = new JsonObject();
        ref.addProperty("kind", "youtube#video");
        ref.addProperty("videoId", videoId);
        return ref;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
