package nl.belreria.ytsviewer.Import;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import nl.belreria.ytsviewer.Models.Settings;
import nl.belreria.ytsviewer.Models.Values;

/**
 * Class used to keep track of and change por API filter settings.
 */
@SuppressWarnings("ALL")
public class Filter {
    //Preferences, used for filter url builder
    public Settings preferences;
    //Properties that can be changed to set the filter
    public int Limit = 50;
    /**
     * Limit and page go into the filter URL unchanged; each filter request fetches one page of
     * Limit results.
     */
    public String Quality = "All";
    public int MinimumRating = 0;
    public String QueryTerm = "";
    public String Genre = "All";
    public int SortBy = 0;
    public String OrderBy = "Desc";
    public int page = 1;
    public int maxResult = -1;

    //Constructer that set's the preferences
    public Filter(Settings UserPreferences) {
        // The Settings object is kept by reference, so Proxy is read each time a URL is built.
        preferences = UserPreferences;
    }

    //Compares 2 filters
    public boolean IsEqual(Filter compareFilter) {
        //Checks if anything has changed, logging the first property that differs
        if (!Quality.equals(compareFilter.Quality)) {
            Log.d("ERROR FILTER", "Quality");
            return false;
        }
        if (MinimumRating != compareFilter.MinimumRating) {
            Log.d("ERROR FILTER", "MinimumRating");
            return false;
        }
        if (!QueryTerm.equals(compareFilter.QueryTerm)) {
            Log.d("ERROR FILTER", "QueryTerm");
            return false;
        }
        if (!Genre.equals(compareFilter.Genre)) {
            Log.d("ERROR FILTER", "Genre");
            return false;
        }
        if (SortBy != compareFilter.SortBy) {
            Log.d("ERROR FILTER", "SortBy");
            return false;
        }

        // Reached only when all five compared fields match. Limit, OrderBy, page and maxResult are
        // not checked, so filters differing only there count as equal.
        return true;
    }

    //Creates a usable URL from the current search query term
    public String createUrlFromSearch() {
        // Stays null if encoding throws.
        String searchWord = null;

        //Encode search for safe transfer
        try {
            // Lowercased before encoding, e.g. "Star Wars" becomes "star+wars".
            searchWord = URLEncoder.encode(QueryTerm.toLowerCase(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //Create usable url
        String APIREQUEST = String.format("?query_term=%s", searchWord);

        //Return the full correct api request URL depending on the user preferences
        return preferences.Proxy ? Values.REQUEST_PROXY_PREFIX + APIREQUEST : Values.REQUEST_MAIN_PREFIX + APIREQUEST;
    }

    //Creates a usable URL from the current filter settings
    public String createUrlFromFilter() {
        String sortby;

        // Indexes 0 to 7 map to API sort keys; any other value falls back to date_added, the same
        // as 0.
        switch (SortBy) {
            case 0:
                sortby = "date_added";
                break;
            case 1:
                sortby = "title";
                break;
            case 2:
                sortby = "year";
                break;
            case 3:
                sortby = "rating";
                break;
            case 4:
                sortby = "peers";
                break;
            case 5:
                sortby = "seeds";
                break;
            case 6:
                sortby = "download_count";
                break;
            case 7:
                sortby = "like_count";
                break;
            default:
                sortby = "date_added";
                break;

        }

        String searchWord = null;

        try {
            searchWord = URLEncoder.encode(QueryTerm.toLowerCase(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Only the query term is URL-encoded. Quality is sent as is, while Genre, sort and order
        // are only lowercased. The defaults give
        // "?limit=50&page=1&quality=All&minimum_rating=0&genre=all&sort_by=date_added&order_by=desc&query_term=".
        String APIREQUEST = String.format("?limit=%s&page=%s&quality=%s&minimum_rating=%s&genre=%s&sort_by=%s&order_by=%s&query_term=%s", Limit, page, Quality, MinimumRating, Genre.toLowerCase(), sortby.toLowerCase(), OrderBy.toLowerCase(), searchWord);

        // The proxy prefix gets the same query string as the main endpoint.
        return preferences.Proxy ? Values.REQUEST_PROXY_PREFIX + APIREQUEST : Values.REQUEST_MAIN_PREFIX + APIREQUEST;
    }
}
