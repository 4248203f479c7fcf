/*
 * Binds the item_certificate layout, whose root is a ConstraintLayout, to nine children: two plain
 * View separators and seven TextViews. The inflate overloads produce the tree and hand it to bind.
 * bind resolves the children in the order their fields are declared and calls the private
 * constructor only when all nine exist. As a result every public field of a binding is non-null
 * and final.
 */
package com.velveza.libraryasustorlogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorlogin.R;

public final class ItemCertificateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View because bind asks for no specific subclass; this field and sepIssuer are
   * the two non-TextView children.
   */
  @NonNull
  public final View sepAltSubject;

  @NonNull
  public final View sepIssuer;

  @NonNull
  public final TextView textAltSubject;

  @NonNull
  public final TextView textDueDate;

  @NonNull
  public final TextView textIssueBy;

  @NonNull
  public final TextView textSubAltSubject;

  @NonNull
  public final TextView textSubDueDate;

  @NonNull
  public final TextView textSubIssueBy;

  @NonNull
  public final TextView textTitle;

  private ItemCertificateBinding(@NonNull ConstraintLayout rootView, @NonNull View sepAltSubject,
      @NonNull View sepIssuer, @NonNull TextView textAltSubject, @NonNull TextView textDueDate,
      @NonNull TextView textIssueBy, @NonNull TextView textSubAltSubject,
      @NonNull TextView textSubDueDate, @NonNull TextView textSubIssueBy,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.sepAltSubject = sepAltSubject;
    this.sepIssuer = sepIssuer;
    this.textAltSubject = textAltSubject;
    this.textDueDate = textDueDate;
    this.textIssueBy = textIssueBy;
    this.textSubAltSubject = textSubAltSubject;
    this.textSubDueDate = textSubDueDate;
    this.textSubIssueBy = textSubIssueBy;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no container, the root's layout attributes are not resolved and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then added to parent when asked; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCertificateBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Example: if the two separators and text_alt_subject resolve but text_due_date is missing, id
    // holds R.id.text_due_date at the break. The exception names that ID, and the remaining five
    // lookups, from text_issue_by through text_title, are skipped.
    missingId: {
      id = R.id.sep_alt_subject;
      View sepAltSubject = ViewBindings.findChildViewById(rootView, id);
      if (sepAltSubject == null) {
        break missingId;
      }

      id = R.id.sep_issuer;
      View sepIssuer = ViewBindings.findChildViewById(rootView, id);
      if (sepIssuer == null) {
        break missingId;
      }

      id = R.id.text_alt_subject;
      TextView textAltSubject = ViewBindings.findChildViewById(rootView, id);
      if (textAltSubject == null) {
        break missingId;
      }

      id = R.id.text_due_date;
      TextView textDueDate = ViewBindings.findChildViewById(rootView, id);
      if (textDueDate == null) {
        break missingId;
      }

      id = R.id.text_issue_by;
      TextView textIssueBy = ViewBindings.findChildViewById(rootView, id);
      if (textIssueBy == null) {
        break missingId;
      }

      id = R.id.text_sub_alt_subject;
      TextView textSubAltSubject = ViewBindings.findChildViewById(rootView, id);
      if (textSubAltSubject == null) {
        break missingId;
      }

      id = R.id.text_sub_due_date;
      TextView textSubDueDate = ViewBindings.findChildViewById(rootView, id);
      if (textSubDueDate == null) {
        break missingId;
      }

      id = R.id.text_sub_issue_by;
      TextView textSubIssueBy = ViewBindings.findChildViewById(rootView, id);
      if (textSubIssueBy == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only once all nine lookups succeed; the cast throws ClassCastException unless the
      // root is a ConstraintLayout.
      return new ItemCertificateBinding((ConstraintLayout) rootView, sepAltSubject, sepIssuer,
          textAltSubject, textDueDate, textIssueBy, textSubAltSubject, textSubDueDate,
          textSubIssueBy, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name returned by getResourceName, in package:type/entry
    // form, such as one ending in id/text_due_date.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
