/*
 * Holds one movie's values as public fields, reached from Yts through Data.movies and turned into
 * JSON by MovieAdapter for the details screen.
 */
package nl.belreria.ytsviewer.Models;

import java.util.List;

// Matches with the JSON data model
@SuppressWarnings("unused")
public class Movie {
    public int id;
    public String url;
    public String title;
    public String title_english;
    public int year;
    public double rating;
    public int runtime;
    public String[] genres;
    public String language;
    public String mpa_rating;
    /**
     * With Proxy on, getCoverUrl splits this on "/" and takes segment index 6, so it must have at
     * least seven segments.
     */
    public String medium_cover_image;
    public String slug;
    public String yt_trailer_code;
    public String synopsis;
    public List<Torrent> torrents;
}
