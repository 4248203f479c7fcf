/*
 * Bottom sheet that lists sort options for a given sort type. inflateBinding keeps the view
 * binding, setupViews pulls the RecyclerView and title TextView from it, and setupListeners then
 * sets the title, builds the adapter from the option list for sortType, marks the stored choice as
 * checked and attaches the adapter. setupListeners needs setupViews to have run first, or the
 * missing fields throw. Cancelling clears the sort listener held by the host's sheet.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.entities.data.SortData;

import java.util.Iterator;
import java.util.List;

public final class SortBottomSheet extends BaseBottomSheetFragment {

    // Resolves the class's simple name when the class is loaded.
    static {
        ClassLookup.classOf(SortBottomSheet.class).simpleName();
    }

    public SortBottomSheet(int sortType, SelectionCallback listener) {
        super();
        this.sortType = sortType;
        this.sortListener = listener;
    }

    public final int sortType;
    public final SelectionCallback sortListener;
    public SortHost host;

    public SortSheetAdapter adapter;

    public SortBottomSheetBinding viewBinding;

    public RecyclerView recyclerView;

    public TextView titleView;

    @Override // unnamed.BaseBottomSheetFragment
    public final RootViewProvider inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Checks.checkNotNullParameter(inflater, "inflater");
        SortBottomSheetBinding inflate = SortBottomSheetBinding.inflate(getSheetContext(), container);
        this.viewBinding = inflate;
        return inflate;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        Checks.checkNotNullParameter(dialog, "dialog");
        SortHost sortHost = this.host;
        if (sortHost != null) {
            // Only the listener field of the host's sheet is cleared; with no host set, cancelling
            // does nothing.
            sortHost.sheet.sortListener = null;
        }
    }

    @Override // unnamed.BaseBottomSheetFragment
    public final void setupViews() {
        SortBottomSheetBinding sortBottomSheetBinding = this.viewBinding;
        if (sortBottomSheetBinding == null) {
            Checks.throwUninitializedPropertyAccessException("mViewBinding");
            // throw null only ends the branch; it is reached only if the call above returns.
            throw null;
        }
        RecyclerView recyclerView = (RecyclerView) sortBottomSheetBinding.sheetRecyclerview;
        Checks.checkNotNullExpressionValue(recyclerView, "sheetRecyclerview");
        this.recyclerView = recyclerView;
        SortBottomSheetBinding sortBottomSheetBinding2 = this.viewBinding;
        if (sortBottomSheetBinding2 == null) {
            Checks.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        TextView textView = ((SheetTitleBarBinding) sortBottomSheetBinding2.titleBar).textAction;
        Checks.checkNotNullExpressionValue(textView, "textAction");
        this.titleView = textView;
    }

    @Override // unnamed.BaseBottomSheetFragment
    public final void setupListeners() {
        TextView textView = this.titleView;
        if (textView == null) {
            Checks.throwUninitializedPropertyAccessException("mTitle");
            throw null;
        }
        textView.setText(getMContext().getString(com.velveza.aivideo.R.string.menu_title_sort));
        SortBottomSheetBinding sortBottomSheetBinding = this.viewBinding;
        if (sortBottomSheetBinding != null) {
            ((SheetTitleBarBinding) sortBottomSheetBinding.titleBar).sortContainer.setVisibility(View.VISIBLE);

        } else {
            Checks.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        
        SortSheetAdapter adapterInstance = new SortSheetAdapter();
        List list = EmptyList.INSTANCE;
        adapterInstance.items = list;
        adapterInstance.sortListener = new SelectionCallback(5, this);
        int currentSortType = this.sortType;
        adapterInstance.mSortType = currentSortType;

        // Type 0 shows every option and types 1 to 4 a fixed subset; any other type keeps the
        // empty list, so the sheet shows no options.
        if (currentSortType != 0) {
            switch (currentSortType) {
                case 1:
                    list = SortOptions.nameAndSizeSortOptions;
                    break;
                case 2:
                    list = SortOptions.nameSortOptions;
                    break;
                case 3:
                    list = SortOptions.dateSortOptions;
                    break;
                case 4:
                    list = SortOptions.nameAndDateSortOptions;
                    break;
            }
        } else {
            list = SortOptions.allSortOptions;
        }

        // The stored pair is read back for this sort type; its first value is compared with
        // orderBy and its second with order below.
        Pair sortType = StatusDatabase.factory.get(getMContext()).load(currentSortType);

        // Clear the previously checked option
        SortData current = null;
        // The option lists are static and shared, so a check mark set by an earlier sheet can
        // remain; only the first checked option found is cleared.
        for (Object item : list) {
            SortData sortData = (SortData) item;
            if (sortData.isChecked()) {
                current = sortData;
                break;
            }
        }
        if (current != null) {
            current.setChecked(false);
        }

        // Check the option matching the stored order
        Iterator it2 = list.iterator();
        SortData updated = null;
        while (it2.hasNext()) {
            SortData sortData = (SortData) it2.next();
            if (sortData.getOrderBy() == ((Number) sortType.first).intValue() && sortData.getOrder() == ((Number) sortType.second).intValue()) {
                updated = sortData;
                break;
            }
        }
        
        if (updated != null) {
            updated.setChecked(true);
        }

        adapterInstance.items = list;
        this.adapter = adapterInstance;
        getMContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMContext(), 1, false);
        RecyclerView recyclerView = this.recyclerView;
        // Each missing field throws through the uninitialized-property helper, which is given the
        // field's name.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                if (this.adapter != null) {
                    recyclerView2.setAdapter(this.adapter);
                } else {
                    Checks.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
            } else {
                Checks.throwUninitializedPropertyAccessException("mRecyclerView");
                throw null;
            }
        } else {
            Checks.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
    }
}
