/*
 * Holds fixed lists of sort options for different screens, as one object shared across the app.
 * Each SortData pairs two integer codes with an icon and starts with its final flag set to false.
 */
package com.velveza.aivideo.ui.home.repository

import com.velveza.aivideo.R
import com.velveza.aivideo.entities.data.SortData

object SortRepository {
    /**
     * Six options in icon pairs: within a pair the first value goes 0 then 1 while the second
     * stays fixed, and the second value runs 0, 1, 2 across the pairs.
     */
    val smbSortList = listOf(
        SortData(0, 0, R.drawable.ic_menu_sort_name_asc, false),
        SortData(1, 0, R.drawable.ic_menu_sort_name_desc, false),
        SortData(0, 1, R.drawable.ic_menu_sort_date_asc, false),
        SortData(1, 1, R.drawable.ic_menu_sort_date_desc, false),
        SortData(0, 2, R.drawable.ic_menu_sort_size_asc, false),
        SortData(1, 2, R.drawable.ic_menu_sort_size_desc, false),
    )

    /**
     * The date-icon pair here carries second value 2, whereas smbSortList gives date icons 1, so
     * any code matching on that value treats them differently.
     */
    val mediaSortList = listOf(
        SortData(0, 0, R.drawable.ic_menu_sort_name_asc, false),
        SortData(1, 0, R.drawable.ic_menu_sort_name_desc, false),
        SortData(0, 2, R.drawable.ic_menu_sort_date_asc, false),
        SortData(1, 2, R.drawable.ic_menu_sort_date_desc, false),
    )

    /**
     * Only the two name-icon options.
     */
    val nonMediaSortList = listOf(
        SortData(0, 0, R.drawable.ic_menu_sort_name_asc, false),
        SortData(1, 0, R.drawable.ic_menu_sort_name_desc, false),
    )

    /**
     * Only the date-icon pair, with second value 1 as in smbSortList.
     */
    val recentlySortList = listOf(
        SortData(0, 1, R.drawable.ic_menu_sort_date_asc, false),
        SortData(1, 1, R.drawable.ic_menu_sort_date_desc, false),
    )

    val playlistSortList = listOf(
        SortData(0, 0, R.drawable.ic_menu_sort_name_asc, false),
        SortData(1, 0, R.drawable.ic_menu_sort_name_desc, false),
        SortData(0, 1, R.drawable.ic_menu_sort_date_asc, false),
        SortData(1, 1, R.drawable.ic_menu_sort_date_desc, false),
    )

}
