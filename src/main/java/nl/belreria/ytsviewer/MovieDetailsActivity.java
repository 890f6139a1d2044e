package nl.belreria.ytsviewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import nl.belreria.ytsviewer.Import.Utils;
import nl.belreria.ytsviewer.Models.Movie;
import nl.belreria.ytsviewer.Models.MovieAdapter;
import nl.belreria.ytsviewer.Models.Settings;
import nl.belreria.ytsviewer.Models.Torrent;

/**
 * Shows the Movie received as JSON in the "MovieJson" extra, with a button per torrent and one for
 * the trailer.
 */
public class MovieDetailsActivity extends AppCompatActivity {
    private Gson _gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Settings preferences = new Utils(this).getSaveDataPreferences();
        if(preferences.DarkTheme){
            setContentView(R.layout.activity_movie_details_black);
        }else{
            setContentView(R.layout.activity_movie_details_white);
        }
        final Movie movie = _gson.fromJson(getIntent().getStringExtra("MovieJson"), Movie.class);
        setTitle(movie.title_english);

        Glide.with(this).load(MovieAdapter.getCoverUrl(movie, preferences)).fitCenter().placeholder(R.drawable.ic_error).into((ImageView) findViewById(R.id.imageCover));

        setText(R.id.textTitle, movie.title_english);
        setText(R.id.textYear, String.valueOf(movie.year));
        setText(R.id.textRating, String.valueOf(movie.rating));
        setText(R.id.textRuntime, String.valueOf(movie.runtime) + " min");
        setText(R.id.textGenres, TextUtils.join(" / ", movie.genres));
        setText(R.id.textLanguage, movie.language);
        setText(R.id.textMpaRating, movie.mpa_rating);
        setText(R.id.textSynopsis, movie.synopsis);

        Button trailer = (Button) findViewById(R.id.buttonTrailer);
        if (TextUtils.isEmpty(movie.yt_trailer_code)) {
            trailer.setVisibility(View.GONE);
        }
        trailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl("https://www.youtube.com/watch?v=" + movie.yt_trailer_code);
            }
        });

        LinearLayout torrents = (LinearLayout) findViewById(R.id.layoutTorrents);
        for (final Torrent torrent : movie.torrents) {
            Button torrentButton = new Button(this);
            torrentButton.setText(torrent.quality + " (" + torrent.size + ")");
            torrentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(torrent.url);
                }
            });
            torrents.addView(torrentButton);
        }
    }

    private void setText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    private void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
