package nl.belreria.ytsviewer.Models;

// Class with static Values to keep chanages as small as possible and prevent magic strings
public class Values {
    // Preferences file
    public static String PERFERENCES = "perferences";
    /**
     * Changing these keys loses saved settings, which fall back to false.
     */
    public static String PERFERENCES_THEME = "perferences_theme";
    public static String PERFERENCES_PROXY = "perferences_proxy";

    // Request URL's
    public static String REQUEST_MAIN_PREFIX = "https://yts.ag/api/v2/list_movies.json";
    /**
     * Filter appends its query string directly to these prefixes.
     */
    public static String REQUEST_PROXY_PREFIX = "http://yts.proxy.example";
    /**
     * MovieAdapter appends one cover path part and "/large-cover.jpg".
     */
    public static String REQUEST_PROXY_IMAGE = "http://yts.proxy.example/image.php/";

    // Activity return keys
    public static Integer ACTIVITY_RETURN_PERFERENCES = 1;
    /**
     * Distinct request codes tell the two activity results apart.
     */
    public static Integer ACTIVITY_RETURN_FILTER = 2;
}
