/*
 * Holds direct references to the views of the activity_gdpr layout, so callers reach them without
 * repeated lookups. The inflate methods build the view tree from the layout and pass its root to
 * bind. bind looks up each child by resource ID, stops at the first required view it cannot find,
 * and otherwise builds the holder. getRoot returns the top ConstraintLayout, which is what a
 * screen would set as its content. Only guideline and messageLayout are allowed to be null; every
 * other field is set to a view that bind actually found.
 */
package com.velveza.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.library.R;

public final class ActivityGdprBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  /**
   * May be null because bind stores whatever the lookup returns without checking it, so callers
   * must test it before use.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView learnMore;

  /**
   * Like guideline, this is not checked in bind and may be null when the inflated layout has no
   * view with this ID.
   */
  @Nullable
  public final ConstraintLayout messageLayout;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * non-null argument.
   */
  private ActivityGdprBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @Nullable Guideline guideline, @NonNull ImageView image, @NonNull TextView learnMore,
      @Nullable ConstraintLayout messageLayout, @NonNull ScrollView scroll,
      @NonNull TextView textContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.guideline = guideline;
    this.image = image;
    this.learnMore = learnMore;
    this.messageLayout = messageLayout;
    this.scroll = scroll;
    this.textContent = textContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGdprBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGdprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand, so the parent's layout params still
    // apply to it and bind always receives the new root itself. Passing attachToParent as true
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_gdpr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGdprBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each required lookup that fails breaks out of this labelled block with id still holding the
    // failing ID, so the code after the block can name that view. Reaching the return inside the
    // block means every required view was found.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.learn_more;
      TextView learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      id = R.id.message_layout;
      ConstraintLayout messageLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityGdprBinding((ConstraintLayout) rootView, button, guideline, image,
          learnMore, messageLayout, scroll, textContent, title);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, for example ending in
    // id/title when the title view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
