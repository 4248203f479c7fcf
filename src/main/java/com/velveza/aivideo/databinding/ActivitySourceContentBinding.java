/*
 * Holds typed references to the views of the activity_source_content layout, so callers do not
 * have to look them up themselves. Either inflate overload builds the layout and passes its root
 * to bind. bind finds each of the fourteen required children by ID in a fixed order and only then
 * calls the private constructor. bind also accepts a view tree inflated elsewhere. The fields are
 * final, so a binding stays tied to the one view tree it was created from.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.velveza.aivideo.R;

/**
 * Binding for activity_source_content: name, library type, language, permission rows, the source
 * folder list and the apply bar.
 */
public final class ActivitySourceContentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout. bind casts the
   * given root to this type, so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView applyButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final FrameLayout layoutApply;

  @NonNull
  public final LinearLayout libraryTypeButton;

  /**
   * Declared as a plain View, so any view class carrying this ID satisfies bind.
   */
  @NonNull
  public final View nameDivider;

  /**
   * Holds the Material text field wrapper, not the edit field inside it; the entered text is
   * reached through the wrapper.
   */
  @NonNull
  public final TextInputLayout nameInput;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView permissionButton;

  @NonNull
  public final View permissionDivider;

  @NonNull
  public final RecyclerView sourceList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView typeText;

  /**
   * Private, so every instance comes through bind, which has already rejected a null for each of
   * these arguments.
   */
  private ActivitySourceContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView applyButton,
      @NonNull LinearLayout contentContainer,
      @NonNull LinearLayout languageLayout,
      @NonNull TextView languageText,
      @NonNull FrameLayout layoutApply,
      @NonNull LinearLayout libraryTypeButton,
      @NonNull View nameDivider,
      @NonNull TextInputLayout nameInput,
      @NonNull LinearLayout nameLayout,
      @NonNull TextView permissionButton,
      @NonNull View permissionDivider,
      @NonNull RecyclerView sourceList,
      @NonNull Toolbar toolbar,
      @NonNull TextView typeText) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.contentContainer = contentContainer;
    this.languageLayout = languageLayout;
    this.languageText = languageText;
    this.layoutApply = layoutApply;
    this.libraryTypeButton = libraryTypeButton;
    this.nameDivider = nameDivider;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.permissionButton = permissionButton;
    this.permissionDivider = permissionDivider;
    this.sourceList = sourceList;
    this.toolbar = toolbar;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes get no container to build layout
   * parameters from. Use the three-argument form when the view will be placed in a container.
   */
  @NonNull
  public static ActivitySourceContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySourceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach. The parent only
    // supplies layout parameters, and the view is added by hand below, so bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_source_content, parent, false);
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySourceContentBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress. When a lookup returns null, the break leaves the
    // labeled block with id still naming that view, so the error below reports the first missing
    // view in this order.
    int id;
    missingId: {
      id = R.id.apply_button;
      // findChildViewById is generic and its result is assigned to the declared type. A view of
      // another class under this ID throws ClassCastException here rather than producing the
      // missing-view error.
      TextView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.language_layout;
      LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.language_text;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.layout_apply;
      FrameLayout layoutApply = ViewBindings.findChildViewById(rootView, id);
      if (layoutApply == null) {
        break missingId;
      }

      id = R.id.library_type_button;
      LinearLayout libraryTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (libraryTypeButton == null) {
        break missingId;
      }

      id = R.id.name_divider;
      View nameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nameDivider == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputLayout nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.permission_button;
      TextView permissionButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionButton == null) {
        break missingId;
      }

      id = R.id.permission_divider;
      View permissionDivider = ViewBindings.findChildViewById(rootView, id);
      if (permissionDivider == null) {
        break missingId;
      }

      id = R.id.source_list;
      RecyclerView sourceList = ViewBindings.findChildViewById(rootView, id);
      if (sourceList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new ActivitySourceContentBinding((LinearLayout) rootView, applyButton, contentContainer, languageLayout, languageText, layoutApply, libraryTypeButton, nameDivider, nameInput, nameLayout, permissionButton, permissionDivider, sourceList, toolbar, typeText);
    }
    // getResourceName turns the numeric ID into a package:type/name string. For example, a missing
    // toolbar yields a message ending in :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
