/*
 * Binds the views of the playlist content item layout. inflate creates the layout without
 * attaching it, then looks up ten required child views by id in a fixed order. It builds the
 * binding from the root and four of those children, and the other six are only checked for
 * presence. If any lookup returns null, the id checked last names the missing view in the thrown
 * exception. getRoot returns the inflated root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aivideo.R;

public final class PlaylistContentItemBinding implements RootViewProvider {
    public final ConstraintLayout layoutTailAction;
    public final ConstraintLayout layoutTailDragHandler;
    public final ImageView listImage;
    public final TextView listTitle;
    public final ConstraintLayout rootView;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static final PlaylistContentItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing false for attachToRoot lets the parent supply layout parameters but leaves
        // adding the view to the caller.
        View view = layoutInflater.inflate(R.layout.item_playlist_content, viewGroup, false);
        // id is updated before each lookup, so when a lookup fails it still holds the id of the
        // missing view. For example, if list_date is absent, the chain stops with id equal to
        // R.id.list_date.
        int id = R.id.image_action;
        // image_action, image_drag_handler, list_date, list_duration, list_image_default and
        // list_path only have to exist. Their references are not kept.
        if ((ImageView)BindingViews.findChildViewById(view, R.id.image_action) != null) {
            id = R.id.image_drag_handler;
            if ((ImageView)BindingViews.findChildViewById(view, R.id.image_drag_handler) != null) {
                id = R.id.layout_tail_action;
                ConstraintLayout constraintLayout = (ConstraintLayout)BindingViews.findChildViewById(view, R.id.layout_tail_action);
                if (constraintLayout != null) {
                    id = R.id.layout_tail_drag_handler;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout)BindingViews.findChildViewById(view, R.id.layout_tail_drag_handler);
                    if (constraintLayout2 != null) {
                        id = R.id.list_date;
                        if ((TextView)BindingViews.findChildViewById(view, R.id.list_date) != null) {
                            id = R.id.list_duration;
                            if ((TextView)BindingViews.findChildViewById(view, R.id.list_duration) != null) {
                                id = R.id.list_image;
                                ImageView imageView = (ImageView)BindingViews.findChildViewById(view, R.id.list_image);
                                if (imageView != null) {
                                    id = R.id.list_image_default;
                                    if ((ImageView)BindingViews.findChildViewById(view, R.id.list_image_default) != null) {
                                        id = R.id.list_path;
                                        if ((TextView)BindingViews.findChildViewById(view, R.id.list_path) != null) {
                                            id = R.id.list_title;
                                            TextView textView = (TextView)BindingViews.findChildViewById(view, R.id.list_title);
                                            if (textView != null) {
                                                // The root is cast to ConstraintLayout, so the
                                                // layout's top element must be one, or the cast
                                                // throws.
                                                return new PlaylistContentItemBinding((ConstraintLayout)view, constraintLayout, constraintLayout2, imageView, textView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String string = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }

    public PlaylistContentItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ImageView imageView, TextView textView) {
        super();
        this.rootView = constraintLayout;
        this.layoutTailAction = constraintLayout2;
        this.layoutTailDragHandler = constraintLayout3;
        this.listImage = imageView;
        this.listTitle = textView;
    }
}
