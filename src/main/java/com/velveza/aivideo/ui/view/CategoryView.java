/*
 * A fixed category tile that inflates item_category into itself and picks its icon and title from
 * one XML attribute. The attribute holds a resource id that is matched against six category ids.
 * If the attribute is missing it reads -1, so no case matches and the layout keeps whatever its
 * defaults are.
 */
package com.velveza.aivideo.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.aivideo.R;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryView extends FrameLayout {
    public CategoryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // These Kotlin Intrinsics checks throw on a null context or a null TypedArray.
        Intrinsics.checkNotNullParameter(context, "context");
        
        View view = View.inflate(context, R.layout.item_category, this);

        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CategoryView);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "obtainStyledAttributes(...)");
        // Index 0 is the first attribute declared in the CategoryView styleable; -1 is the
        // fallback when the attribute is absent.
        int categoryId = obtainStyledAttributes.getResourceId(0, -1);

        Intrinsics.checkNotNull(view);
        ImageView imageView = view.findViewById(R.id.image_icon);

        TextView textView = (view.findViewById(R.id.text_view));

        // Each case sets both the icon and the title; ids outside the six listed fall through to
        // default and change nothing.
        switch (categoryId) {
            case R.id.category_favorite:
                imageView.setImageResource(R.drawable.ic_avator_fav);
                textView.setText(R.string.title_favorite);
                break;
            case R.id.category_year:
                imageView.setImageResource(R.drawable.ic_avator_years);
                textView.setText(R.string.title_year);
                break;
            case R.id.category_genre:
                imageView.setImageResource(R.drawable.ic_avator_genue);
                textView.setText(R.string.title_genre);
                break;
            case R.id.category_actor:
                imageView.setImageResource(R.drawable.ic_avator_actor);
                textView.setText(R.string.title_actor);
                break;
            case R.id.category_known:
                imageView.setImageResource(R.drawable.ic_avator_know);
                textView.setText(R.string.title_known);
                break;
            case R.id.category_unknown:
                imageView.setImageResource(R.drawable.ic_avator_unknow);
                textView.setText(R.string.title_unknown);
                break;
            default:
                break;
        }
        // The TypedArray is recycled only after it has been read, returning it to the shared pool.
        obtainStyledAttributes.recycle();
    }
}
