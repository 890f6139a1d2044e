package nl.belreria.ytsviewer.Import;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.Log;

import nl.belreria.ytsviewer.Models.Settings;
import nl.belreria.ytsviewer.Models.Values;

/**
 * Class that contains general util methods
 */
public class Utils
{
    //Used to get the application if called outside an activity
    private Context appContext;

    //Constructer to set the application context
    public Utils(Context _context)
    {
        // Any Context works; it is only used for system services and shared preferences.
        appContext = _context;
    }

    //Check if there is an network connection
    public boolean NetworkIsActive()
    {
        //Get a network connection manager
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The null check has to come first, because getActiveNetworkInfo returns null when there
        // is no active network and the later calls would then fail.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
        {
            //If there is an internet connection log and return true
            Log.d("NetworkState", "Network is active");
            return true;
        }
        else
        {
            //If there is no internet connection log and return false
            Log.d("NetworkState", "Network is NOT active");
            return false;
        }
    }

    //Get's the user preferences from local storage
    public Settings getSaveDataPreferences()
    {
        //Get shared preferences
        SharedPreferences _settings = appContext.getSharedPreferences(Values.PERFERENCES, Context.MODE_PRIVATE);

        //Create new preferences and set values
        Settings preferences = new Settings();
        // Missing keys default to false, which matches the Settings defaults.
        preferences.DarkTheme = _settings.getBoolean(Values.PERFERENCES_THEME, false);
        preferences.Proxy = _settings.getBoolean(Values.PERFERENCES_PROXY, false);

        return preferences;
    }
}
