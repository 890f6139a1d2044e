package nl.belreria.ytsviewer.Models;

// ErrorType enum used to display different error messages.
public enum ErrorType {
    /**
     * Each value selects its own message, so a new value needs one too.
     */
    NoConnection,
    NoResults,
    Error
}
