package nl.belreria.ytsviewer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

import standin.MovieApiServer;

/**
 * Runs the app in Robolectric against the movie API stand-in, started on a free loopback port.
 */
public abstract class StandInTest {
    protected MovieApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new MovieApiServer();
        server.pointAppHere();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    //Runs the main looper until condition holds, as answers arrive from other threads
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static ListView movieList(Activity activity) {
        return (ListView) activity.findViewById(R.id.listMovies);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    //A row of the list as the screen shows it: title, genres, rating, runtime, year
    protected static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return text(row, R.id.textTitle) + " | " + text(row, R.id.textGenres) + " | " + text(row, R.id.textRating)
                + " | " + text(row, R.id.textRuntime) + " | " + text(row, R.id.textYear);
    }
}
