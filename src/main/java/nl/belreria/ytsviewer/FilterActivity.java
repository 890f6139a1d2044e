/*
 * Lets the user edit a search filter that arrives as JSON. Pressing search hands the edited filter
 * back; leaving with back or the home button returns the untouched original. `onCreate` picks a
 * dark or light layout from saved preferences, binds the views, parses the "FilterJson" extra
 * twice into a working filter and a backup, and fills the labels from the working filter. Each
 * changer button opens a list dialog fed by a string array, and the chosen item is written into
 * the working filter and shown in its label. Both exits set result code
 * `Values.ACTIVITY_RETURN_FILTER` with a "FilterJsonReturn" extra, then finish.
 */
package nl.belreria.ytsviewer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import nl.belreria.ytsviewer.Import.Filter;
import nl.belreria.ytsviewer.Import.Utils;
import nl.belreria.ytsviewer.Models.Settings;
import nl.belreria.ytsviewer.Models.Values;

public class FilterActivity extends AppCompatActivity {
    @BindView(R.id.QualityText) TextView qualityText;
    @BindView(R.id.RatingText) TextView ratingText;
    @BindView(R.id.GenreText) TextView genreText;
    @BindView(R.id.SortText) TextView sortText;
    @BindView(R.id.searchQueryText) EditText searchQuery;

    private Intent _intent;
    private Utils _utils;

    private Gson _gson = new Gson();
    private Filter _filter;
    private Filter _backupFilter;
    private Settings _preferences;

    @OnClick(R.id.QualityChanger)
    void quality(){
        createListSelection("Quality", R.array.spinner_quality);
    }
    @OnClick(R.id.RatingChanger)
    void rating(){
        createListSelection("Rating", R.array.spinner_rating);
    }
    @OnClick(R.id.GenreChanger)
    void genre(){
        createListSelection("Genre", R.array.spinner_genre);
    }
    @OnClick(R.id.SortChanger)
    void sort(){
        createListSelection("Sort By", R.array.spinner_sort);
    }
    @OnClick(R.id.buttonSearch)
    void search(){
        _filter.maxResult = -1;
        // The typed query is read only here, so text entered in the field is applied only when
        // search is pressed.
        _filter.QueryTerm = String.valueOf(searchQuery.getText());

        Intent intent = new Intent();
        intent.putExtra("FilterJsonReturn", _gson.toJson(_filter));
        this.setResult(Values.ACTIVITY_RETURN_FILTER, intent);
        finish();
    }

    /**
     * `resourceId` both supplies the dialog's items and selects, in the callback, which filter
     * field is written. An id outside the four cases still shows the list but changes nothing.
     */
    public void createListSelection(String title, final int resourceId){
        new MaterialDialog.Builder(this)
                .title(title)
                .items(resourceId)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (resourceId){
                            case R.array.spinner_quality:
                                // Quality and genre store the chosen label text itself, while
                                // rating and sort store the item's index instead.
                                _filter.Quality = String.valueOf(text);
                                qualityText.setText(String.valueOf(text));
                                break;
                            case  R.array.spinner_genre:
                                _filter.Genre = String.valueOf(text);
                                genreText.setText(String.valueOf(text));
                                break;
                            case R.array.spinner_rating:
                                // Storing the index lets `LoadFilterValues` map it back through
                                // the same array. For example, picking the third rating entry
                                // stores 2, and the next time the screen opens its label is
                                // element 2 of that array.
                                _filter.MinimumRating = which;
                                ratingText.setText(String.valueOf(text));
                                break;
                            case R.array.spinner_sort:
                                _filter.SortBy = which;
                                sortText.setText(String.valueOf(text));
                                break;
                        }
                    }
                })
                .negativeText("Cancel")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Cancelling writes nothing to the filter, so the previous choice stays in
                        // effect.
                        dialog.closeOptionsMenu();
                    }
                })
                .show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _utils = new Utils(this);
        // Preferences must be read before `setContentView`, because they decide which layout is
        // inflated.
        _preferences = _utils.getSaveDataPreferences();
        if(_preferences.DarkTheme){
            setContentView(R.layout.activity_filter_black);
        }else{
            setContentView(R.layout.activity_filter_white);
        }
        // Binding has to follow `setContentView`, otherwise the ids cannot be found. Until then
        // every widget field is null.
        ButterKnife.bind(this);
        _intent = getIntent();
        _filter = _gson.fromJson(_intent.getStringExtra("FilterJson"), Filter.class);
        // separate copy so edits to _filter don't change what back returns
        _backupFilter = _gson.fromJson(_intent.getStringExtra("FilterJson"), Filter.class);

        LoadFilterValues();

        // The keyboard shows a done action instead of a newline. No editor action listener is set,
        // so searching still takes the button.
        searchQuery.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Fills the labels from the working filter. Text fields are copied directly, while rating and
     * sort are turned from indices back into labels.
     */
    private void LoadFilterValues(){
        searchQuery.setText(_filter.QueryTerm);
        qualityText.setText(_filter.Quality);
        genreText.setText(_filter.Genre);
        ratingText.setText(getValueFromResource(R.array.spinner_rating, _filter.MinimumRating));
        sortText.setText(getValueFromResource(R.array.spinner_sort, _filter.SortBy));
    }

    /**
     * The index must lie within the string array, or it throws ArrayIndexOutOfBoundsException.
     */
    private String getValueFromResource(int resourceId, int index){
        return getResources().getStringArray(resourceId)[index];
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button is routed through `onBackPressed`, so it too returns the
            // backup filter.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // `super` is not called. Instead the backup is returned, so list choices made without
        // pressing search are discarded. The result code matches the one used by search, so the
        // caller receives a filter either way.
        Intent intent = new Intent();
        intent.putExtra("FilterJsonReturn", _gson.toJson(_backupFilter));
        this.setResult(Values.ACTIVITY_RETURN_FILTER, intent);
        finish();
    }
}
