/*
 * Connects FilterActivity's five text widgets and five click handlers to the views found in
 * `source`, and returns an unbinder that later releases them. `bind` looks up each view by id
 * through the ButterKnife `Finder`, casts it into the matching field of the target, and gives each
 * of the four changer views and the search button a debouncing click listener that calls the
 * activity method. Those five clickable views are kept on the unbinder. Its `unbind` may run only
 * once: it nulls the widget fields and removes the listeners.
 */
package nl.belreria.ytsviewer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ViewBinder<T> {
  /**
   * Each description string names the field or method that needs the view, so a missing required
   * view is reported by what depends on it.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.QualityText, "field 'qualityText'");
    target.qualityText = finder.castView(view, R.id.QualityText, "field 'qualityText'");
    view = finder.findRequiredView(source, R.id.RatingText, "field 'ratingText'");
    target.ratingText = finder.castView(view, R.id.RatingText, "field 'ratingText'");
    view = finder.findRequiredView(source, R.id.GenreText, "field 'genreText'");
    target.genreText = finder.castView(view, R.id.GenreText, "field 'genreText'");
    view = finder.findRequiredView(source, R.id.SortText, "field 'sortText'");
    target.sortText = finder.castView(view, R.id.SortText, "field 'sortText'");
    view = finder.findRequiredView(source, R.id.searchQueryText, "field 'searchQuery'");
    target.searchQuery = finder.castView(view, R.id.searchQueryText, "field 'searchQuery'");
    view = finder.findRequiredView(source, R.id.QualityChanger, "method 'quality'");
    // The target has no field for the clickable views, so keeping the view on the unbinder is the
    // only way `unbind` can detach its listener later.
    unbinder.qualityChangerView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.quality();
      }
    });
    view = finder.findRequiredView(source, R.id.RatingChanger, "method 'rating'");
    unbinder.ratingChangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rating();
      }
    });
    view = finder.findRequiredView(source, R.id.GenreChanger, "method 'genre'");
    unbinder.genreChangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.genre();
      }
    });
    view = finder.findRequiredView(source, R.id.SortChanger, "method 'sort'");
    unbinder.sortChangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sort();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonSearch, "method 'search'");
    unbinder.buttonSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can supply its own `InnerUnbinder` subclass without changing
   * `bind`.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FilterActivity> implements Unbinder {
    private T target;

    View qualityChangerView;
    View ratingChangerView;
    View genreChangerView;
    View sortChangerView;
    View buttonSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * `target` doubles as the "still bound" flag. After the first call it is null, so a second
     * call throws `IllegalStateException` instead of clearing the bindings twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Undoes exactly what `bind` set up: five widget fields on the target and five click listeners
     * on the stored views.
     */
    protected void unbind(T target) {
      target.qualityText = null;
      target.ratingText = null;
      target.genreText = null;
      target.sortText = null;
      target.searchQuery = null;

      qualityChangerView.setOnClickListener(null);
      ratingChangerView.setOnClickListener(null);
      genreChangerView.setOnClickListener(null);
      sortChangerView.setOnClickListener(null);
      buttonSearchView.setOnClickListener(null);
    }
  }
}
