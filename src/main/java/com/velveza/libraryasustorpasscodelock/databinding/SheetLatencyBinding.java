/*
 * Exposes the sheet_latency layout as a LinearLayout root holding a RecyclerView and a title text.
 * Callers go through inflate or bind. bind locates latency_recyclerView and then title by ID, and
 * throws with the resource name of the first one absent. Otherwise it returns a holder whose
 * public fields give direct access; setting an adapter or the title text is left to the caller.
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

public final class SheetLatencyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView latencyRecyclerView;

    @NonNull
    public final TextView title;

    /**
     * Private constructor, so bind is the only place that supplies the already-checked views.
     */
    private SheetLatencyBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView latencyRecyclerView, @NonNull TextView title) {
        this.rootView = rootView;
        this.latencyRecyclerView = latencyRecyclerView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetLatencyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SheetLatencyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached. When attachToParent is true, addView then appends it as
        // the parent's last child.
        View root = inflater.inflate(R.layout.sheet_latency, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SheetLatencyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // The RecyclerView is found by the same generic lookup; the declared type of the local
            // variable fixes the cast.
            id = R.id.latency_recyclerView;
            RecyclerView latencyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (latencyRecyclerView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Unlike the item layouts, this root is cast to LinearLayout, so the layout's root
            // element must stay a LinearLayout for bind to succeed.
            return new SheetLatencyBinding((LinearLayout) rootView, latencyRecyclerView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
