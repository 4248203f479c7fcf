/*
 * Fixed lists of SortData choices offered for sorting. Each entry pairs a first argument of 0 or 1
 * with an ascending or descending icon, and a second argument of 0, 1 or 2 with a name, date or
 * size icon. The trailing false is the same for every entry.
 */
package unnamed;

import com.velveza.aivideo.R;
import com.velveza.aivideo.entities.data.SortData;

import java.util.List;

public abstract class SortOptions {
    /**
     * Six entries, covering each of the three second-argument values in both directions; the
     * remaining lists use subsets of these argument pairs.
     */
    public static final List allSortOptions = CoroutineLauncher.toList(new SortData[]{new SortData(0, 0, R.drawable.ic_menu_sort_name_asc, false), new SortData(1, 0, R.drawable.ic_menu_sort_name_desc, false), new SortData(0, 1, R.drawable.ic_menu_sort_date_asc, false), new SortData(1, 1, R.drawable.ic_menu_sort_date_desc, false), new SortData(0, 2, R.drawable.ic_menu_sort_size_asc, false), new SortData(1, 2, R.drawable.ic_menu_sort_size_desc, false)});
    /**
     * Every list builds its own SortData objects from an array literal once at class load, so no
     * SortData instance is shared between lists.
     */
    public static final List nameAndSizeSortOptions = CoroutineLauncher.toList(new SortData[]{new SortData(0, 0, R.drawable.ic_menu_sort_name_asc, false), new SortData(1, 0, R.drawable.ic_menu_sort_name_desc, false), new SortData(0, 2, R.drawable.ic_menu_sort_date_asc, false), new SortData(1, 2, R.drawable.ic_menu_sort_date_desc, false)});
    public static final List nameSortOptions = CoroutineLauncher.toList(new SortData[]{new SortData(0, 0, R.drawable.ic_menu_sort_name_asc, false), new SortData(1, 0, R.drawable.ic_menu_sort_name_desc, false)});
    public static final List dateSortOptions = CoroutineLauncher.toList(new SortData[]{new SortData(0, 1, R.drawable.ic_menu_sort_date_asc, false), new SortData(1, 1, R.drawable.ic_menu_sort_date_desc, false)});
    public static final List nameAndDateSortOptions = CoroutineLauncher.toList(new SortData[]{new SortData(0, 0, R.drawable.ic_menu_sort_name_asc, false), new SortData(1, 0, R.drawable.ic_menu_sort_name_desc, false), new SortData(0, 1, R.drawable.ic_menu_sort_date_asc, false), new SortData(1, 1, R.drawable.ic_menu_sort_date_desc, false)});
}
