package nl.belreria.ytsviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import nl.belreria.ytsviewer.Import.Filter;
import nl.belreria.ytsviewer.Models.Settings;
import nl.belreria.ytsviewer.Models.Values;
import standin.MovieApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInTest {
    private static final String ALL = "[Starlit Harbour, The Lantern Keeper, Iron Orchard, The Long Relay, Night Signal, Paper Tigers]";

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    //Launches the main screen and waits for the first page
    private static ListView launchList() throws Exception {
        ListView list = movieList(launch());
        waitFor(() -> list.getCount() > 0);
        return list;
    }

    private static String titles(ListView list) {
        return IntStream.range(0, list.getCount()).mapToObj(i -> row(list, i).split(" \\| ")[0]).collect(Collectors.toList()).toString();
    }

    private static String error(MainActivity activity) {
        View error = activity.findViewById(R.id.textError);
        return error.getVisibility() == View.VISIBLE ? text(error, R.id.textError) : null;
    }

    private List<String> listRequests() {
        return server.requests.stream().filter(request -> request.contains("list_movies")).collect(Collectors.toList());
    }

    //Opens FilterActivity from the menu, picks a quality and searches, or goes back when quality is -1
    private static void filterScreen(MainActivity main, int quality) {
        shadowOf(main).clickMenuItem(R.id.action_filter);
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, started.intent).setup().get();
        if (quality >= 0) {
            FilterActivityTest.pick(filter, R.id.QualityChanger, quality);
            filter.findViewById(R.id.buttonSearch).performClick();
        } else {
            filter.onBackPressed();
        }
        shadowOf(main).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    private static void settle() throws Exception {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheFirstPageOfTheDefaultFilter() throws Exception {
        ListView list = launchList();

        assertEquals(MovieApiServer.LIST_PATH + "?limit=50&page=1&quality=All&minimum_rating=0&genre=all&sort_by=date_added&order_by=desc&query_term=", listRequests().get(0));
        assertEquals(ALL, titles(list));
        assertEquals("Starlit Harbour | Sci-Fi / Adventure / Drama | 8.3 | 131 min | 2016", row(list, 0));
    }

    @Test
    public void eachErrorShowsItsOwnMessage() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("No network connection", error(launch()));
        assertTrue(server.requests.isEmpty());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        MainActivity searched = (MainActivity) launchList().getContext();
        ((SearchView) searched.findViewById(R.id.searchMovies)).setQuery("no such title", true);
        waitFor(() -> movieList(searched).getCount() == 0);
        assertEquals("No movies found", error(searched));

        Values.REQUEST_MAIN_PREFIX += ".missing";
        MainActivity failed = launch();
        waitFor(() -> error(failed) != null);
        assertEquals("The movies could not be loaded", error(failed));
    }

    @Test
    public void reachingTheEndAppendsPagesUntilMovieCount() throws Exception {
        ListView list = launchList();
        MainActivity main = (MainActivity) list.getContext();
        Filter drama = new Filter(new Settings());
        drama.Genre = "Drama";
        drama.Limit = 2;
        shadowOf(main).clickMenuItem(R.id.action_filter);
        Intent result = new Intent().putExtra("FilterJsonReturn", new Gson().toJson(drama));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Values.ACTIVITY_RETURN_FILTER, result);

        //Both rows of page 1 fit on the screen, so its end is reached at once
        waitFor(() -> list.getCount() == 3);
        list.setSelection(2);
        settle();
        assertEquals("[Starlit Harbour, The Lantern Keeper, The Long Relay]", titles(list));
        assertTrue(listRequests().get(2).contains("limit=2&page=2&"));
        assertEquals(3, listRequests().size());
    }

    @Test
    public void aChangedFilterReplacesTheListAndAnUnchangedOneRequestsNothing() throws Exception {
        ListView list = launchList();
        MainActivity main = (MainActivity) list.getContext();
        filterScreen(main, -1);
        settle();
        assertEquals(1, listRequests().size());
        assertEquals(ALL, titles(list));

        filterScreen(main, 3);
        waitFor(() -> list.getCount() == 1);
        assertEquals("[Starlit Harbour]", titles(list));
        assertTrue(listRequests().get(1).contains("&quality=3D&"));
    }

    @Test
    public void quickSearchShowsOnlyTheMatches() throws Exception {
        ListView list = launchList();
        ((SearchView) ((MainActivity) list.getContext()).findViewById(R.id.searchMovies)).setQuery("The L", true);
        waitFor(() -> list.getCount() == 2);

        assertEquals("[The Lantern Keeper, The Long Relay]", titles(list));
        assertEquals(MovieApiServer.LIST_PATH + "?query_term=the+l", listRequests().get(1));
    }

    @Test
    public void tappingARowOpensItsDetailsWhoseTorrentsOpenTheirLinks() throws Exception {
        ListView list = launchList();
        MainActivity main = (MainActivity) list.getContext();
        waitFor(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();

        MovieDetailsActivity details = Robolectric.buildActivity(MovieDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("The Lantern Keeper", text(details.findViewById(R.id.textTitle), R.id.textTitle));
        ViewGroup torrents = (ViewGroup) details.findViewById(R.id.layoutTorrents);
        assertEquals(2, torrents.getChildCount());
        torrents.getChildAt(1).performClick();
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://torrents.example/1-1080p.torrent", view.getDataString());
    }

    @Test
    public void savingDarkThemeRebuildsTheMainScreenBlack() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
        settings.findViewById(R.id.switchDarkTheme).performClick();
        settings.onBackPressed();
        shadowOf(main).receiveResult(started.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.isDestroyed());
        ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
        assertEquals(Color.BLACK, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void withProxyOnListsAndCoversComeThroughTheProxy() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(Values.PERFERENCES, 0).edit().putBoolean(Values.PERFERENCES_PROXY, true).commit();
        ListView list = launchList();

        assertEquals(ALL, titles(list));
        assertTrue(listRequests().get(0).startsWith(MovieApiServer.PROXY_PATH + "?limit=50&page=1&"));
        waitFor(() -> server.requests.contains("/image.php/starlit-harbour-2016/large-cover.jpg"));
    }
}
