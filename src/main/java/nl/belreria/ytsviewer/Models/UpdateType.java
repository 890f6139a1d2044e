package nl.belreria.ytsviewer.Models;

// Enum UpdateType to make sure we know for sure if we keep the movies in our list or want to replace them with the new list
public enum UpdateType {
    /**
     * The caller picks between clearing the list and appending to it.
     */
    removeExisting,
    keepExisting
}
