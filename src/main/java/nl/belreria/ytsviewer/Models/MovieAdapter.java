package nl.belreria.ytsviewer.Models;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import nl.belreria.ytsviewer.MainActivity;
import nl.belreria.ytsviewer.MovieDetailsActivity;
import nl.belreria.ytsviewer.R;

/**
 * Customer adapter used by the MOVIE listView
 */
public class MovieAdapter extends BaseAdapter {

    //Layout inflater
    private LayoutInflater _inflater = null;

    //Used for gson operations
    private Gson _gson = new Gson();

    //The movie list
    private List<Movie> _movies = new ArrayList<>();
    //The current user preferences
    private Settings _preferences;
    //The activity context
    private Context _context;

    //Constructer used to set the movies, the initial preferences and the activity context
    public MovieAdapter(MainActivity mainActivity, List<Movie> movies, Settings perferences) {
        //Set the movies
        if (movies != null) {
            // The caller's list is kept, not copied, so adds and clears here change it too. When
            // movies is null no field is set and _movies stays empty.
            _movies = movies;
            //Set the preferences
            _preferences = perferences;
            //Set the context
            _context = mainActivity;
            //Set the inflater
            _inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    //Method used to add new items to the current MOVIE list
    public void updateMovieList(List<Movie> movies) {

        // Appends after the existing rows, so earlier pages stay visible.
        _movies.addAll(movies);
        //Notify the adapter of data changes so it know's to refresh anything
        notifyDataSetChanged();
    }

    //Method used to remove the current movies and replace it with the movies provided
    public void updateMovieNewFilter(List<Movie> newList) {
        // Clearing first makes the new list replace the old one entirely.
        _movies.clear();
        _movies.addAll(newList);

        //Notify the adapter of data changes so it know's to refresh anything
        notifyDataSetChanged();
    }

    //The cover of a movie, also used by the details screen
    public static String getCoverUrl(Movie currentMovie, Settings preferences) {
        //Set the coverUrl to the cover provided in the API
        String coverUrl = currentMovie.medium_cover_image;
        //If we use a proxy, change coverUrl to the proxy image
        if(preferences.Proxy) {
            coverUrl = Values.REQUEST_PROXY_IMAGE + currentMovie.medium_cover_image.split("/")[6] + "/large-cover.jpg";
        }
        return coverUrl;
    }

    //Return count of objects
    @Override
    public int getCount()
    {
        return _movies.size();
    }

    //Return position
    @Override
    public Object getItem(int position)
    {
        return position;
    }

    //Return position as id
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    //Custom view, movie item
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        //The holder, used so we don't have to call findbyID more than nessesary (performance)
        final Holder holder;
        //If the view is not recycled
        if(convertView == null)
        {
            //Create a holder to store some viewitems in
            holder = new Holder();

            //Using theme we decide what xml file to use
            if(_preferences.DarkTheme) {
                // The theme only applies when a row is inflated; a recycled view keeps the layout
                // it was made with.
                convertView = _inflater.inflate(R.layout.movie_layout_black, null);
            }
            else {
                convertView = _inflater.inflate(R.layout.movie_layout_white, null);
            }

            //Get objects for the holder
            holder.Image = (ImageView) convertView.findViewById(R.id.imageCover);
            holder.Title = (TextView) convertView.findViewById(R.id.textTitle);
            holder.Genres = (TextView) convertView.findViewById(R.id.textGenres);
            holder.Rating = (TextView) convertView.findViewById(R.id.textRating);
            holder.Runtime = (TextView) convertView.findViewById(R.id.textRuntime);
            holder.Year = (TextView) convertView.findViewById(R.id.textYear);

            //Add the holder as a tag to the view
            convertView.setTag(holder);
        }
        else
        {
            //The view has a tag already, set it as current tag
            holder = (Holder)convertView.getTag();
        }

        //The movie shown at this position
        final Movie currentMovie = _movies.get( position);
        holder.coverUrl = getCoverUrl(currentMovie, _preferences);

        //Set all the values for the movie
        holder.Title.setText(currentMovie.title_english);
        // Genres {"Action", "Drama"} show as "Action / Drama".
        holder.Genres.setText(TextUtils.join(" / ", currentMovie.genres));
        holder.Rating.setText(String.valueOf(currentMovie.rating));
        // A runtime of 120 shows as "120 min".
        holder.Runtime.setText(String.valueOf(currentMovie.runtime) + " min");
        holder.Year.setText(String.valueOf(currentMovie.year));

        //Use Glide to set the image
        Glide.with(_context).load(holder.coverUrl).fitCenter().bitmapTransform(new CropCircleTransformation(_context)).placeholder(R.drawable.ic_error).crossFade().into(holder.Image);

        //Start the movie detail activity when clicking on the movie item
        convertView.setOnClickListener(new View.OnClickListener() {
            // The listener is set again on every bind, so a recycled row opens the movie it now
            // shows. "MovieJson" must match the key the details activity reads.
            @Override
            public void onClick(View v) {
                //Add the movie data as json and display it in the next actvitiy
                Intent MovieActivityIntent = new Intent(_context, MovieDetailsActivity.class);
                //Convert the current movie to a json string
                MovieActivityIntent.putExtra("MovieJson",_gson.toJson(currentMovie));
                //Start the intent
                _context.startActivity(MovieActivityIntent);
            }
        });

        //Return view
        return convertView;
    }

    //Holder that stores view items which don't have to be found over and over again
    public class Holder
    {
        /**
         * Filled once per inflated view and reused whenever the row is recycled.
         */
        TextView Title,Year,Rating,Genres,Runtime;
        ImageView Image;
        /**
         * Overwritten on every bind.
         */
        String coverUrl;
    }
}
