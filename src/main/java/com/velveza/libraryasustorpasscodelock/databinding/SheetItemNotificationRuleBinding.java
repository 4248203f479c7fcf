/*
 * Binds the sheet_item_notification_rule layout, giving typed access to its indicator image and
 * rule text under a ConstraintLayout root. Inflation and binding share one path: both inflate
 * methods call bind, which searches the root's descendants by ID. If a view is absent, bind throws
 * a NullPointerException naming the first missing one. Apart from that check, the holder only
 * keeps the three references for the caller.
 */
package com.velveza.libraryasustorpasscodelock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorpasscodelock.R;

public final class SheetItemNotificationRuleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView indicator;

    @NonNull
    public final TextView rule;

    /**
     * The fields are set once here and are final, so a binding always points at the views found
     * during its bind call.
     */
    private SheetItemNotificationRuleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView indicator, @NonNull TextView rule) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.rule = rule;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetItemNotificationRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SheetItemNotificationRuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView keeps the returned root as
        // the layout's own top view in both cases.
        View root = inflater.inflate(R.layout.sheet_item_notification_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SheetItemNotificationRuleBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.indicator;
            ImageView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            // Reached only once indicator was found. If rule is missing, id now holds R.id.rule
            // for the error message.
            id = R.id.rule;
            TextView rule = ViewBindings.findChildViewById(rootView, id);
            if (rule == null) {
                break missingId;
            }

            return new SheetItemNotificationRuleBinding((ConstraintLayout) rootView, indicator,
                    rule);
        }
        // The failing ID is converted to its resource name before throwing, so the error names the
        // view instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
