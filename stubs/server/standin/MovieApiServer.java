package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.belreria.ytsviewer.Models.Values;

/**
 * Stand-in for the movie-list web API and its proxy, which can't be reached here: an HTTP server on
 * a free loopback port that filters, sorts and pages stubs/server/movies.json as the app asks, answers
 * the proxy's list path with that JSON as the "body" of a Results object, and serves
 * stubs/server/cover.png for every cover.
 */
public class MovieApiServer {
    public static final String LIST_PATH = "/api/v2/list_movies.json";
    public static final String PROXY_PATH = "/proxy/list_movies.json";

    //Every request's path and query, in order
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final JsonArray movies;
    private final byte[] cover;
    private final String url;

    public MovieApiServer() throws IOException {
        movies = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/movies.json")), "UTF-8")).getAsJsonArray();
        cover = Files.readAllBytes(Paths.get("stubs/server/cover.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    //Points the app's request URLs at this server
    public void pointAppHere() {
        Values.REQUEST_MAIN_PREFIX = url + LIST_PATH;
        Values.REQUEST_PROXY_PREFIX = url + PROXY_PATH;
        Values.REQUEST_PROXY_IMAGE = url + "/image.php/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestURI().toString());
        byte[] bytes = null;
        if (path.equals(LIST_PATH)) {
            bytes = list(exchange.getRequestURI().getRawQuery()).toString().getBytes("UTF-8");
        } else if (path.equals(PROXY_PATH)) {
            JsonObject results = new JsonObject();
            results.addProperty("body", list(exchange.getRequestURI().getRawQuery()).toString());
            bytes = results.toString().getBytes("UTF-8");
        } else if (path.startsWith("/image.php/") || path.startsWith("/assets/images/movies/")) {
            bytes = cover;
        }
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    //The API's answer, {"data":{"movie_count":N,"movies":[...]}}, to the query string rawQuery
    private JsonObject list(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8"));
        }
        String quality = query.getOrDefault("quality", "All");
        double minimumRating = Double.parseDouble(query.getOrDefault("minimum_rating", "0"));
        String genre = query.getOrDefault("genre", "all");
        String term = query.getOrDefault("query_term", "").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : movies) {
            JsonObject movie = element.getAsJsonObject().deepCopy();
            if (movie.get("rating").getAsDouble() >= minimumRating
                    && movie.get("title").getAsString().toLowerCase().contains(term)
                    && (genre.equalsIgnoreCase("all") || has(movie.getAsJsonArray("genres"), null, genre))
                    && (quality.equalsIgnoreCase("all") || has(movie.getAsJsonArray("torrents"), "quality", quality))) {
                movie.addProperty("medium_cover_image", url + "/assets/images/movies/" + movie.get("slug").getAsString() + "/medium-cover.jpg");
                found.add(movie);
            }
        }

        final String sortBy = query.getOrDefault("sort_by", "date_added");
        Comparator<JsonObject> order = (first, second) -> {
            JsonPrimitive a = first.getAsJsonPrimitive(sortBy), b = second.getAsJsonPrimitive(sortBy);
            return a.isNumber() ? Double.compare(a.getAsDouble(), b.getAsDouble()) : a.getAsString().compareToIgnoreCase(b.getAsString());
        };
        found.sort("asc".equals(query.get("order_by")) ? order : order.reversed());

        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) {
            shown.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("movie_count", found.size());
        data.add("movies", shown);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    //Whether array holds value, or an object whose field holds it, ignoring case
    private static boolean has(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            if ((field == null ? element : element.getAsJsonObject().get(field)).getAsString().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}
