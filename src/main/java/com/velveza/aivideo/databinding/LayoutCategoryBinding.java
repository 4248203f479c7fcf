/*
 * Holds typed references to the six CategoryView children of the layout_category tree under a
 * ConstraintLayout root. Both inflate overloads hand the inflated tree to bind. bind finds each
 * CategoryView by id and constructs the binding only when all six are present. The fields are
 * final, so one instance keeps pointing at the same six views.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.view.CategoryView;

public final class LayoutCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryView categoryActor;

  @NonNull
  public final CategoryView categoryFavorite;

  @NonNull
  public final CategoryView categoryGenre;

  @NonNull
  public final CategoryView categoryKnown;

  @NonNull
  public final CategoryView categoryUnknown;

  @NonNull
  public final CategoryView categoryYear;

  private LayoutCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryView categoryActor, @NonNull CategoryView categoryFavorite,
      @NonNull CategoryView categoryGenre, @NonNull CategoryView categoryKnown,
      @NonNull CategoryView categoryUnknown, @NonNull CategoryView categoryYear) {
    this.rootView = rootView;
    this.categoryActor = categoryActor;
    this.categoryFavorite = categoryFavorite;
    this.categoryGenre = categoryGenre;
    this.categoryKnown = categoryKnown;
    this.categoryUnknown = categoryUnknown;
    this.categoryYear = categoryYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the result is the layout root itself. Attaching to
    // parent, if requested, happens next and requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoryBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // id holds the id of the view being sought, so after a break it names the one not found. The
    // checks run actor, favorite, genre, known, unknown, year, and the earliest missing view in
    // that order is reported.
    missingId: {
      id = R.id.category_actor;
      // findChildViewById is generic, so the assignment types the result as CategoryView without a
      // written cast. A view with this id but of another class fails here with ClassCastException.
      CategoryView categoryActor = ViewBindings.findChildViewById(rootView, id);
      if (categoryActor == null) {
        break missingId;
      }

      id = R.id.category_favorite;
      CategoryView categoryFavorite = ViewBindings.findChildViewById(rootView, id);
      if (categoryFavorite == null) {
        break missingId;
      }

      id = R.id.category_genre;
      CategoryView categoryGenre = ViewBindings.findChildViewById(rootView, id);
      if (categoryGenre == null) {
        break missingId;
      }

      id = R.id.category_known;
      CategoryView categoryKnown = ViewBindings.findChildViewById(rootView, id);
      if (categoryKnown == null) {
        break missingId;
      }

      id = R.id.category_unknown;
      CategoryView categoryUnknown = ViewBindings.findChildViewById(rootView, id);
      if (categoryUnknown == null) {
        break missingId;
      }

      id = R.id.category_year;
      CategoryView categoryYear = ViewBindings.findChildViewById(rootView, id);
      if (categoryYear == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root is cast unchecked to
      // ConstraintLayout.
      return new LayoutCategoryBinding((ConstraintLayout) rootView, categoryActor, categoryFavorite,
          categoryGenre, categoryKnown, categoryUnknown, categoryYear);
    }
    // Converts the missing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
