package nl.belreria.ytsviewer;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not part of the test run: launches MainActivity in Robolectric, the
 * app's host here, against the movie API stand-in, waits for the list and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends StandInTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = movieList(activity);
        final View error = activity.findViewById(R.id.textError);
        waitFor(() -> list.getCount() > 0 || error.getVisibility() == View.VISIBLE);

        System.out.println(activity.getTitle());
        if (error.getVisibility() == View.VISIBLE) {
            System.out.println(text(error, R.id.textError));
        }
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println(row(list, i));
        }
    }
}
