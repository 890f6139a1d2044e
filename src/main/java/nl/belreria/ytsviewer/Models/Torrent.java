package nl.belreria.ytsviewer.Models;

// Matches with the JSON data model
@SuppressWarnings("unused")
public class Torrent {
    /**
     * Field names are the JSON keys; renaming one leaves it unfilled.
     */
    public String url;
    public String quality;
    public String size;
}
