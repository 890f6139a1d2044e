package nl.belreria.ytsviewer.Models;

// Matches with the JSON data model
@SuppressWarnings("unused")
public class Yts {
    /**
     * Field name is the JSON key; renaming it leaves it unfilled.
     */
    public Data data;
}
