package nl.belreria.ytsviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import nl.belreria.ytsviewer.Import.Filter;
import nl.belreria.ytsviewer.Models.Settings;
import nl.belreria.ytsviewer.Models.Values;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {
    private static final Gson gson = new Gson();

    private static String storedFilter() {
        Filter filter = new Filter(new Settings());
        filter.Genre = "Drama";
        filter.MinimumRating = 7;
        filter.SortBy = 3;
        filter.QueryTerm = "harbour";
        filter.maxResult = 6;
        return gson.toJson(filter);
    }

    private static FilterActivity open() {
        return Robolectric.buildActivity(FilterActivity.class, new Intent().putExtra("FilterJson", storedFilter())).setup().get();
    }

    //Clicks item `which` of the list dialog that `changer` opens
    static void pick(FilterActivity activity, int changer, int which) {
        activity.findViewById(changer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        items.layout(0, 0, 1000, 5000);
        items.findViewHolderForAdapterPosition(which).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String returned(FilterActivity activity) {
        assertEquals(Values.ACTIVITY_RETURN_FILTER.intValue(), shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("FilterJsonReturn");
    }

    @Test
    public void showsTheIncomingFilter() {
        FilterActivity activity = open();

        assertEquals("All", activity.qualityText.getText().toString());
        assertEquals("Drama", activity.genreText.getText().toString());
        assertEquals("7+", activity.ratingText.getText().toString());
        assertEquals("Rating", activity.sortText.getText().toString());
        assertEquals("harbour", activity.searchQuery.getText().toString());
    }

    @Test
    public void searchReturnsThePickedValues() {
        FilterActivity activity = open();
        pick(activity, R.id.SortChanger, 1);
        pick(activity, R.id.QualityChanger, 2);
        activity.findViewById(R.id.buttonSearch).performClick();

        assertEquals("Title", activity.sortText.getText().toString());
        Filter filter = gson.fromJson(returned(activity), Filter.class);
        assertEquals(1, filter.SortBy);
        assertEquals("1080p", filter.Quality);
        assertEquals("Drama", filter.Genre);
        assertEquals(-1, filter.maxResult);
    }

    @Test
    public void backReturnsTheIncomingFilterUnchanged() {
        FilterActivity activity = open();
        pick(activity, R.id.GenreChanger, 1);
        activity.onBackPressed();

        assertEquals(storedFilter(), returned(activity));
    }
}
