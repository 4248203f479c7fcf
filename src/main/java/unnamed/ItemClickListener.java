/*
 * Dialog click handler that ignores the dialog and the pressed button, and on each click passes
 * the fragment, index, item list and position captured at construction to
 * BaseListFragment.startPlayer.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final BaseListFragment fragment;
    public final int index;
    public final ArrayList items;
    public final long position;

    public ItemClickListener(BaseListFragment fragment, int index, ArrayList items, long position) {
        this.fragment = fragment;
        this.index = index;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseListFragment.startPlayer(this.fragment, this.index, this.items, this.position);
    }
}
