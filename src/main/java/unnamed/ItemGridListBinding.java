/*
 * Binds the grid list item layout. inflate inflates item_layout_grid_list without attaching it to
 * the parent, looks up each required child view by id, and wraps the views together with the root
 * ConstraintLayout. getRoot returns that root for the caller to use as the item view. If any child
 * is missing, inflate throws a NullPointerException that names the resource of the first missing
 * id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aivideo.R;

public final class ItemGridListBinding implements BindingRoot {

    public final ConstraintLayout rootView;

    public final ImageView imageAction;

    public final ConstraintLayout layoutTailAction;

    public final CheckBox listCheckbox;

    public final TextView listDate;

    public final TextView listDuration;

    public final ImageView listImage;

    public final ImageView listImageDefault;

    public final TextView listPath;

    public final TextView listTitle;

    /**
     * Stores the views as given without checking them; inflate is the path that verifies each view
     * is present.
     */
    public ItemGridListBinding(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, CheckBox checkBox, TextView textView, TextView textView2, ImageView imageView2, ImageView imageView3, TextView textView3, TextView textView4) {
        this.rootView = constraintLayout;
        this.imageAction = imageView;
        this.layoutTailAction = constraintLayout2;
        this.listCheckbox = checkBox;
        this.listDate = textView;
        this.listDuration = textView2;
        this.listImage = imageView2;
        this.listImageDefault = imageView3;
        this.listPath = textView3;
        this.listTitle = textView4;
    }

    public static ItemGridListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing false uses the parent only to resolve layout parameters, and the inflated view
        // is returned unattached.
        View inflate = layoutInflater.inflate(R.layout.item_layout_grid_list, viewGroup, false);
        // i tracks the id currently being looked up, so that when a lookup returns null, the error
        // after the nested checks can name that id.
        int i = R.id.image_action;
        // Lookups run in a fixed order, and the first null result ends the chain with i still
        // holding that view's id.
        ImageView imageView = (ImageView) ViewLookup.findChild(inflate, R.id.image_action);
        if (imageView != null) {
            i = R.id.layout_tail_action;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewLookup.findChild(inflate, R.id.layout_tail_action);
            if (constraintLayout != null) {
                i = R.id.list_checkbox;
                CheckBox checkBox = (CheckBox) ViewLookup.findChild(inflate, R.id.list_checkbox);
                if (checkBox != null) {
                    i = R.id.list_date;
                    TextView textView = (TextView) ViewLookup.findChild(inflate, R.id.list_date);
                    if (textView != null) {
                        i = R.id.list_duration;
                        TextView textView2 = (TextView) ViewLookup.findChild(inflate, R.id.list_duration);
                        if (textView2 != null) {
                            i = R.id.list_image;
                            ImageView imageView2 = (ImageView) ViewLookup.findChild(inflate, R.id.list_image);
                            if (imageView2 != null) {
                                i = R.id.list_image_default;
                                ImageView imageView3 = (ImageView) ViewLookup.findChild(inflate, R.id.list_image_default);
                                if (imageView3 != null) {
                                    i = R.id.list_path;
                                    TextView textView3 = (TextView) ViewLookup.findChild(inflate, R.id.list_path);
                                    if (textView3 != null) {
                                        i = R.id.list_title;
                                        TextView textView4 = (TextView) ViewLookup.findChild(inflate, R.id.list_title);
                                        if (textView4 != null) {
                                            // The inflated root is cast to ConstraintLayout, so
                                            // the layout's root element must be one.
                                            return new ItemGridListBinding((ConstraintLayout) inflate, imageView, constraintLayout, checkBox, textView, textView2, imageView2, imageView3, textView3, textView4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if list_date is missing, i holds R.id.list_date, and the message ends with that
        // resource's full package:type/entry name.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
