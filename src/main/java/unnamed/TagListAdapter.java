/*
 * List adapter that shows each string in tags as one inflated item_tag row with a single text
 * view; c gives the count, k builds holders and i fills them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aivideo.R;

import java.util.ArrayList;

public final class TagListAdapter extends BaseListAdapter {
    public final Context context;
    public ArrayList tags;

    public TagListAdapter(Context context, ArrayList list) {
        this.context = context;
        this.tags = list;
    }

    @Override
    public final int c() {
        return this.tags.size();
    }

    @Override
    public final void i(androidx.recyclerview.widget.o holder, int position) {
       TagViewHolder tagHolder = (TagViewHolder) holder;
       Context context = this.context;

       if (!this.tags.isEmpty()) {
           // Entries must be Strings; the empty check guards get(position), but a position past
           // the end of a non-empty list still throws.
           Object tag = this.tags.get(position);
           my1.q(context, "context");
           my1.q(tag, "entity");

           ((TextView) tagHolder.tagTextView.getValue()).setText((String) tag);
       }
    }

    @Override
    public final androidx.recyclerview.widget.o k(ViewGroup parent, int viewType) {
       Context context = this.context;
       // Inflated without attaching to parent, because RecyclerView attaches item views itself.
       View itemView = LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false);
       int tagId = R.id.text_tag;
       TextView textView = (TextView) yi3.s(itemView, tagId);
       // A layout lacking text_tag fails at holder creation with the resource name in the message,
       // rather than later at bind time.
       if (textView == null) {
           String resourceName = itemView.getResources().getResourceName(tagId);
           throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
       }
       TagHolder binding = new TagHolder((ConstraintLayout) itemView, textView, 1);
       return new TagViewHolder(binding);
    }
}
