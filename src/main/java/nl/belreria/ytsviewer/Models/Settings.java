package nl.belreria.ytsviewer.Models;

// Class used to save and store user preferences, the nessesary settings and provide basic method's
public class Settings {

    // Properties
    public boolean DarkTheme = false;
    public boolean Proxy = false;

    // Constructers

    // Default
    public Settings() {
    }

    // Simple constructer to provide values on creation
    public Settings(boolean _DarkTheme, boolean _Proxy) {
        DarkTheme = _DarkTheme;
        Proxy = _Proxy;
    }

    // Method that compares values
    public boolean IsEqual(Settings comparePreferences) {
        // comparePreferences must be non-null, and both flags must match.
        return DarkTheme == comparePreferences.DarkTheme && Proxy == comparePreferences.Proxy;
    }
}
