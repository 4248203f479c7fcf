/*
 * Gives typed access to the sheet_notification_rule layout: a LinearLayout root containing
 * rule_recyclerView and a title text. The inflate overloads build the view tree and hand it to
 * bind, which finds the two children by ID in that order. bind builds the holder when both exist
 * and otherwise throws a NullPointerException that names the missing ID. Everything after binding
 * works on the public final fields.
 */
package com.velveza.libraryasustorpasscodelock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorpasscodelock.R;

public final class SheetNotificationRuleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView ruleRecyclerView;

    @NonNull
    public final TextView title;

    private SheetNotificationRuleBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView ruleRecyclerView, @NonNull TextView title) {
        this.rootView = rootView;
        this.ruleRecyclerView = ruleRecyclerView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetNotificationRuleBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not turned into
        // LayoutParams until the caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SheetNotificationRuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attach is false lets the inflater build LayoutParams for the
        // root that match the parent type. addView below then attaches the root if asked.
        View root = inflater.inflate(R.layout.sheet_notification_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SheetNotificationRuleBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // The RecyclerView is looked up first, so a layout missing it throws naming
            // rule_recyclerView even if title is also gone.
            id = R.id.rule_recyclerView;
            RecyclerView ruleRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (ruleRecyclerView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new SheetNotificationRuleBinding((LinearLayout) rootView, ruleRecyclerView,
                    title);
        }
        // Shared exit for every failed lookup; id holds whichever lookup broke out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
