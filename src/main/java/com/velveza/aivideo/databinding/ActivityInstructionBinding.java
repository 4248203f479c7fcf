/*
 * Binds the instruction screen from R.layout.activity_instruction, exposing a start Button, the
 * LinearLayout holding it, a ViewPager2 and a TabLayout as final fields. Both inflate overloads
 * pass the new tree to bind. bind finds the four views by ID in that order, casts the root to
 * ConstraintLayout, and throws a NullPointerException naming the first view it cannot find.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velveza.aivideo.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityInstructionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout btnStartLayout;

  @NonNull
  public final ViewPager2 introViewpager;

  @NonNull
  public final TabLayout tabContainer;

  private ActivityInstructionBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnStart,
      @NonNull LinearLayout btnStartLayout, @NonNull ViewPager2 introViewpager,
      @NonNull TabLayout tabContainer) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.btnStartLayout = btnStartLayout;
    this.introViewpager = introViewpager;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attachment happens via addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a failure in bind leaves the root inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInstructionBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its ID for the error below.
    int id;
    // Checks stop at the first missing view. If btn_start is absent, the message names btn_start
    // even if the pager and tabs are absent too.
    missingId: {
      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_start_layout;
      LinearLayout btnStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnStartLayout == null) {
        break missingId;
      }

      id = R.id.intro_viewpager;
      ViewPager2 introViewpager = ViewBindings.findChildViewById(rootView, id);
      if (introViewpager == null) {
        break missingId;
      }

      id = R.id.tab_container;
      TabLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityInstructionBinding((ConstraintLayout) rootView, btnStart, btnStartLayout,
          introViewpager, tabContainer);
    }
    // id still holds the ID of the lookup that returned null, and getResourceName turns it into a
    // readable package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
