/*
 * Binds the media converter settings layout, layout_setting_media_converter, to thirteen typed
 * children: three containers, three separators, two SwitchCompat toggles and five TextViews. The
 * inflate overloads create the tree and all of them end in bind. bind looks up each child in
 * declaration order and builds the object only once every one is found; otherwise it throws,
 * naming the first missing ID. Callers read and change the switches and texts through the public
 * final fields, and mount the whole tree with getRoot.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class LayoutSettingMediaConverterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutDuration;

  /**
   * A nested ConstraintLayout found by ID like the other children; it is a different object from
   * the private root.
   */
  @NonNull
  public final ConstraintLayout layoutLocation;

  @NonNull
  public final LinearLayout layoutTaskSchedule;

  @NonNull
  public final View separatorDuration;

  @NonNull
  public final View separatorLocationDefault;

  @NonNull
  public final View separatorSchedule;

  /**
   * Declared as SwitchCompat, so the view with this ID must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchLocationDefault;

  @NonNull
  public final SwitchCompat switchTaskSchedule;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView textLocationDefault;

  @NonNull
  public final TextView textSchedule;

  @NonNull
  public final TextView textTitleLocation;

  @NonNull
  public final TextView textTitleMediaConverter;

  /**
   * Takes the root plus all thirteen children in a fixed order that bind must match exactly,
   * because several parameters share a type and a swapped argument would still compile.
   */
  private LayoutSettingMediaConverterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutDuration, @NonNull ConstraintLayout layoutLocation,
      @NonNull LinearLayout layoutTaskSchedule, @NonNull View separatorDuration,
      @NonNull View separatorLocationDefault, @NonNull View separatorSchedule,
      @NonNull SwitchCompat switchLocationDefault, @NonNull SwitchCompat switchTaskSchedule,
      @NonNull TextView textLocation, @NonNull TextView textLocationDefault,
      @NonNull TextView textSchedule, @NonNull TextView textTitleLocation,
      @NonNull TextView textTitleMediaConverter) {
    this.rootView = rootView;
    this.layoutDuration = layoutDuration;
    this.layoutLocation = layoutLocation;
    this.layoutTaskSchedule = layoutTaskSchedule;
    this.separatorDuration = separatorDuration;
    this.separatorLocationDefault = separatorLocationDefault;
    this.separatorSchedule = separatorSchedule;
    this.switchLocationDefault = switchLocationDefault;
    this.switchTaskSchedule = switchTaskSchedule;
    this.textLocation = textLocation;
    this.textLocationDefault = textLocationDefault;
    this.textSchedule = textSchedule;
    this.textTitleLocation = textTitleLocation;
    this.textTitleMediaConverter = textTitleMediaConverter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingMediaConverterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingMediaConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches the view itself; this prevents it being added
    // twice when attachToParent is also true.
    View root = inflater.inflate(R.layout.layout_setting_media_converter, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children with ViewBindings.findChildViewById, which searches below rootView and
   * returns null when nothing matches. Each result is cast to the declared type at assignment.
   */
  @NonNull
  public static LayoutSettingMediaConverterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Leaving this block by break skips the constructor call, so only the throw below is left; id
    // always holds the ID of the lookup that just failed.
    missingId: {
      id = R.id.layout_duration;
      LinearLayout layoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (layoutDuration == null) {
        break missingId;
      }

      // The generic lookup returns whatever view has this ID, so a view of another class with the
      // same ID fails the cast to ConstraintLayout here instead of returning null.
      id = R.id.layout_location;
      ConstraintLayout layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }

      id = R.id.layout_task_schedule;
      LinearLayout layoutTaskSchedule = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskSchedule == null) {
        break missingId;
      }

      id = R.id.separator_duration;
      View separatorDuration = ViewBindings.findChildViewById(rootView, id);
      if (separatorDuration == null) {
        break missingId;
      }

      id = R.id.separator_location_default;
      View separatorLocationDefault = ViewBindings.findChildViewById(rootView, id);
      if (separatorLocationDefault == null) {
        break missingId;
      }

      id = R.id.separator_schedule;
      View separatorSchedule = ViewBindings.findChildViewById(rootView, id);
      if (separatorSchedule == null) {
        break missingId;
      }

      // If both switch IDs are missing, only switch_location_default is reported, because the
      // block exits before switch_task_schedule is tried.
      id = R.id.switch_location_default;
      SwitchCompat switchLocationDefault = ViewBindings.findChildViewById(rootView, id);
      if (switchLocationDefault == null) {
        break missingId;
      }

      id = R.id.switch_task_schedule;
      SwitchCompat switchTaskSchedule = ViewBindings.findChildViewById(rootView, id);
      if (switchTaskSchedule == null) {
        break missingId;
      }

      id = R.id.text_location;
      TextView textLocation = ViewBindings.findChildViewById(rootView, id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.text_location_default;
      TextView textLocationDefault = ViewBindings.findChildViewById(rootView, id);
      if (textLocationDefault == null) {
        break missingId;
      }

      id = R.id.text_schedule;
      TextView textSchedule = ViewBindings.findChildViewById(rootView, id);
      if (textSchedule == null) {
        break missingId;
      }

      id = R.id.text_title_location;
      TextView textTitleLocation = ViewBindings.findChildViewById(rootView, id);
      if (textTitleLocation == null) {
        break missingId;
      }

      id = R.id.text_title_media_converter;
      TextView textTitleMediaConverter = ViewBindings.findChildViewById(rootView, id);
      if (textTitleMediaConverter == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list; the root is cast here, after all
      // children are found, so a wrong root type surfaces only at this point.
      return new LayoutSettingMediaConverterBinding((ConstraintLayout) rootView, layoutDuration,
          layoutLocation, layoutTaskSchedule, separatorDuration, separatorLocationDefault,
          separatorSchedule, switchLocationDefault, switchTaskSchedule, textLocation,
          textLocationDefault, textSchedule, textTitleLocation, textTitleMediaConverter);
    }
    // Converts the failing integer ID into its full resource name so the message below names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
