package nl.belreria.ytsviewer.Models;

// Matches with the JSON data model
@SuppressWarnings("unused")
public class Results {
    /**
     * Field name is the JSON key; renaming it leaves it unfilled.
     */
    public String body;
}
