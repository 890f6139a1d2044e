package nl.belreria.ytsviewer.Models;

import java.util.List;

// Matches with the JSON data model
@SuppressWarnings("unused")
public class Data {
    /**
     * Field names are the JSON keys; renaming one leaves it unfilled.
     */
    public int movie_count;
    public List<Movie> movies;
}
