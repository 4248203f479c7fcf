/*
 * Holds typed references to the views of the item_episode layout. The inflate overloads create the
 * layout and pass its root to bind, which finds six required children by id in a fixed order. bind
 * then builds the holder through the private constructor. A binding is returned only when every
 * lookup succeeded; otherwise bind throws a NullPointerException naming the first id it could not
 * find.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class ItemEpisodeBinding implements ViewBinding {
  /**
   * Top view, exposed through getRoot. A caller places this view in its container, while the
   * public fields give direct access to the children inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAction;

  @NonNull
  public final ImageView imageEpisode;

  @NonNull
  public final ImageView imagePlayback;

  @NonNull
  public final ConstraintLayout layoutTailAction;

  @NonNull
  public final ProgressBar listProgressbar;

  @NonNull
  public final TextView listTitle;

  private ItemEpisodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageAction,
      @NonNull ImageView imageEpisode, @NonNull ImageView imagePlayback,
      @NonNull ConstraintLayout layoutTailAction, @NonNull ProgressBar listProgressbar,
      @NonNull TextView listTitle) {
    this.rootView = rootView;
    this.imageAction = imageAction;
    this.imageEpisode = imageEpisode;
    this.imagePlayback = imagePlayback;
    this.layoutTailAction = layoutTailAction;
    this.listProgressbar = listProgressbar;
    this.listTitle = listTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is told not to attach, so it returns the inflated root. That root is added to
   * parent here only on request, and parent must then be non-null.
   */
  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // For example, if image_playback is absent, the first two lookups succeed, id becomes
      // R.id.image_playback, the break leaves the block, and the exception names that id. The
      // remaining three views are never looked up.
      id = R.id.image_action;
      ImageView imageAction = ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      id = R.id.image_episode;
      ImageView imageEpisode = ViewBindings.findChildViewById(rootView, id);
      if (imageEpisode == null) {
        break missingId;
      }

      id = R.id.image_playback;
      ImageView imagePlayback = ViewBindings.findChildViewById(rootView, id);
      if (imagePlayback == null) {
        break missingId;
      }

      id = R.id.layout_tail_action;
      // Other layouts use the id layout_tail_action too, but the search only covers views under
      // rootView, so it finds this layout's copy.
      ConstraintLayout layoutTailAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutTailAction == null) {
        break missingId;
      }

      id = R.id.list_progressbar;
      ProgressBar listProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (listProgressbar == null) {
        break missingId;
      }

      id = R.id.list_title;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      // All six lookups returned non-null views by this point. The root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemEpisodeBinding((ConstraintLayout) rootView, imageAction, imageEpisode,
          imagePlayback, layoutTailAction, listProgressbar, listTitle);
    }
    // id holds the value from the failed step. It is converted to its resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
