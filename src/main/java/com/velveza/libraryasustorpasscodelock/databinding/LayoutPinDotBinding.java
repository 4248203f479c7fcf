/*
 * Holds typed references to the four pin-dot images of the layout_pin_dot layout, which has a
 * ConstraintLayout root. Callers either inflate the layout through one of the inflate overloads or
 * pass an already inflated view to bind. Both paths end in bind, which looks up each image by ID
 * and builds the immutable holder. After that, callers read the public image fields directly and
 * get the root from getRoot, with no further lookups.
 */
package com.velveza.libraryasustorpasscodelock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorpasscodelock.R;

public final class LayoutPinDotBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgPin1;

    @NonNull
    public final ImageView imgPin2;

    @NonNull
    public final ImageView imgPin3;

    @NonNull
    public final ImageView imgPin4;

    /**
     * Private, so instances only come from bind, which has already checked that every view exists.
     */
    private LayoutPinDotBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgPin1,
            @NonNull ImageView imgPin2, @NonNull ImageView imgPin3, @NonNull ImageView imgPin4) {
        this.rootView = rootView;
        this.imgPin1 = imgPin1;
        this.imgPin2 = imgPin2;
        this.imgPin3 = imgPin3;
        this.imgPin4 = imgPin4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPinDotBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached to any container and its layout_
        // attributes are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPinDotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent set to false and adds the view afterwards, so bind
        // receives the layout root itself rather than the parent. Passing true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.layout_pin_dot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPinDotBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // id is reassigned before each lookup, so on a break it still holds the ID that was
            // not found and the message below names that exact view.
            id = R.id.img_pin1;
            ImageView imgPin1 = ViewBindings.findChildViewById(rootView, id);
            if (imgPin1 == null) {
                break missingId;
            }

            id = R.id.img_pin2;
            ImageView imgPin2 = ViewBindings.findChildViewById(rootView, id);
            if (imgPin2 == null) {
                break missingId;
            }

            id = R.id.img_pin3;
            ImageView imgPin3 = ViewBindings.findChildViewById(rootView, id);
            if (imgPin3 == null) {
                break missingId;
            }

            id = R.id.img_pin4;
            ImageView imgPin4 = ViewBindings.findChildViewById(rootView, id);
            if (imgPin4 == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a view of another type passed to bind fails
            // here with a ClassCastException.
            return new LayoutPinDotBinding((ConstraintLayout) rootView, imgPin1, imgPin2, imgPin3,
                    imgPin4);
        }
        // getResourceName turns the numeric ID into its "package:type/name" form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
