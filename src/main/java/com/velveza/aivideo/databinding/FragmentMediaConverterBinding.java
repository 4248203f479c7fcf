/*
 * Holds the converter screen's views under a ConstraintLayout root: the status header with its
 * icon, text and progress bar, the task detail texts inside a scroll view, and the footer's switch
 * and delete actions. It has no inflate or bind. Whoever builds it passes every view to the public
 * constructor, which assigns them in order without null checks.
 */
package com.velveza.aivideo.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for fragment_media_converter: the converter's state header, the going task's details
 * and the footer actions. MediaConverterFragment looks the views up itself.
 */
public final class FragmentMediaConverterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgActionSwitch;

  @NonNull
  public final ImageView imgSpinSetting;

  @NonNull
  public final ImageView imgStatusIcon;

  @NonNull
  public final ConstraintLayout layoutActionDelete;

  @NonNull
  public final ConstraintLayout layoutActionSwitch;

  @NonNull
  public final ConstraintLayout layoutConvertStatus;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textConvertStatus;

  @NonNull
  public final TextView textInfoFileName;

  @NonNull
  public final TextView textInfoLength;

  @NonNull
  public final TextView textInfoName;

  @NonNull
  public final TextView textInfoStatus;

  @NonNull
  public final TextView textInfoTime;

  /**
   * Argument order matters because many parameters share a type: six TextViews, three ImageViews
   * and four ConstraintLayouts counting the root. Swapping two of the same type still compiles but
   * binds the wrong view to a field.
   */
  public FragmentMediaConverterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgActionSwitch, @NonNull ImageView imgSpinSetting,
      @NonNull ImageView imgStatusIcon, @NonNull ConstraintLayout layoutActionDelete,
      @NonNull ConstraintLayout layoutActionSwitch, @NonNull ConstraintLayout layoutConvertStatus,
      @NonNull LinearLayout layoutFooter, @NonNull ProgressBar progressbar,
      @NonNull ScrollView scrollView, @NonNull TextView textConvertStatus,
      @NonNull TextView textInfoFileName, @NonNull TextView textInfoLength,
      @NonNull TextView textInfoName, @NonNull TextView textInfoStatus,
      @NonNull TextView textInfoTime) {
    // NonNull on the parameters is not enforced at run time, so a null passed here is stored as
    // is.
    this.rootView = rootView;
    this.imgActionSwitch = imgActionSwitch;
    this.imgSpinSetting = imgSpinSetting;
    this.imgStatusIcon = imgStatusIcon;
    this.layoutActionDelete = layoutActionDelete;
    this.layoutActionSwitch = layoutActionSwitch;
    this.layoutConvertStatus = layoutConvertStatus;
    this.layoutFooter = layoutFooter;
    this.progressbar = progressbar;
    this.scrollView = scrollView;
    this.textConvertStatus = textConvertStatus;
    this.textInfoFileName = textInfoFileName;
    this.textInfoLength = textInfoLength;
    this.textInfoName = textInfoName;
    this.textInfoStatus = textInfoStatus;
    this.textInfoTime = textInfoTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
