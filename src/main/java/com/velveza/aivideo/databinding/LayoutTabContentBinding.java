/*
 * Binds the tab-content layout to typed fields. The layout is a RelativeLayout holding a
 * TabLayout, a ViewPager2, and a season row with its icons and text. inflate loads
 * R.layout.layout_tab_content and passes the root to bind. bind looks up all six children by id
 * and builds the binding only when each is found. The root has no public field and is reached
 * through getRoot.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velveza.aivideo.R;
import com.google.android.material.tabs.TabLayout;

public final class LayoutTabContentBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout must have one at the top, or binding
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconPlayAll;

  @NonNull
  public final ImageView iconSeasonSelector;

  @NonNull
  public final ConstraintLayout layoutSeason;

  @NonNull
  public final TabLayout layoutTab;

  @NonNull
  public final TextView textSeason;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so every instance comes from bind with all six views already checked as non-null.
   */
  private LayoutTabContentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconPlayAll,
      @NonNull ImageView iconSeasonSelector, @NonNull ConstraintLayout layoutSeason,
      @NonNull TabLayout layoutTab, @NonNull TextView textSeason, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.iconPlayAll = iconPlayAll;
    this.iconSeasonSelector = iconSeasonSelector;
    this.layoutSeason = layoutSeason;
    this.layoutTab = layoutTab;
    this.textSeason = textSeason;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, so parent only supplies layout params. When attachToParent is true, the
   * root is added to parent before bind runs, and parent must then be non-null.
   */
  @NonNull
  public static LayoutTabContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tab_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks here with id left at that view. For example, if text_season is
    // absent, icon_play_all through layout_tab were found, and the message names text_season.
    missingId: {
      id = R.id.icon_play_all;
      ImageView iconPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (iconPlayAll == null) {
        break missingId;
      }

      id = R.id.icon_season_selector;
      ImageView iconSeasonSelector = ViewBindings.findChildViewById(rootView, id);
      if (iconSeasonSelector == null) {
        break missingId;
      }

      id = R.id.layout_season;
      ConstraintLayout layoutSeason = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeason == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      TabLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.text_season;
      TextView textSeason = ViewBindings.findChildViewById(rootView, id);
      if (textSeason == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The root cast happens here, after the
      // children are checked.
      return new LayoutTabContentBinding((RelativeLayout) rootView, iconPlayAll, iconSeasonSelector,
          layoutSeason, layoutTab, textSeason, viewpager);
    }
    // getResourceName converts the numeric id into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
