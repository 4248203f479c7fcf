/*
 * Supplies fixed lists of CategoryTypeData options through one shared INSTANCE. The static
 * initializer builds all five lists once, when the class is first initialized, and each getter
 * returns that same list object on every call, so all callers share it. Each entry pairs a string
 * key with a string resource and passes -1 as its third argument. The movie and TV lists hold the
 * same seven keys in the same order, and the home video list holds their first three.
 */
package com.velveza.aivideo.media.data.repository;

import com.velveza.aivideo.R;
import com.velveza.aivideo.media.data.CategoryTypeData;

import java.util.List;

import unnamed.CollectionUtils;

public final class CategoryRepository {

    /**
     * Sole instance: the private constructor stops other code from creating more, although every
     * list it exposes is held in a static field.
     */
    public static final CategoryRepository INSTANCE = new CategoryRepository();
    private static final List<CategoryTypeData> homeVideoSortList;
    private static final List<CategoryTypeData> movieSortList;
    private static final List<CategoryTypeData> tvShowSortList;
    private static final List<CategoryTypeData> historySortList;
    private static final List<CategoryTypeData> favoriteSortList;
    public static final int $stable = 8;

    static {
        movieSortList = CollectionUtils.listOf(new CategoryTypeData[]{
                new CategoryTypeData("CATEGORY_RECENTLY_ADD", R.string.category_type_recently_add, -1),
                new CategoryTypeData("CATEGORY_ALL", R.string.category_type_all, -1),
                new CategoryTypeData("CATEGORY_YEAR", R.string.category_type_year, -1),
                new CategoryTypeData("CATEGORY_GENRE", R.string.category_type_genre, -1),
                new CategoryTypeData("CATEGORY_ACTOR", R.string.category_type_actor, -1),
                new CategoryTypeData("CATEGORY_KNOWN", R.string.category_type_known, -1),
                new CategoryTypeData("CATEGORY_UNKNOWN", R.string.category_type_unknown, -1)
        });

        tvShowSortList = CollectionUtils.listOf(new CategoryTypeData[]{
                new CategoryTypeData("CATEGORY_RECENTLY_ADD", R.string.category_type_recently_add, -1),
                new CategoryTypeData("CATEGORY_ALL", R.string.category_type_all, -1),
                new CategoryTypeData("CATEGORY_YEAR", R.string.category_type_year, -1),
                new CategoryTypeData("CATEGORY_GENRE", R.string.category_type_genre, -1),
                new CategoryTypeData("CATEGORY_ACTOR", R.string.category_type_actor, -1),
                new CategoryTypeData("CATEGORY_KNOWN", R.string.category_type_known, -1),
                new CategoryTypeData("CATEGORY_UNKNOWN", R.string.category_type_unknown, -1)
        });

        // Holds the first three entries of the movie list, ending at CATEGORY_YEAR, with no genre,
        // actor, known or unknown keys.
        homeVideoSortList = CollectionUtils.listOf(new CategoryTypeData[]{
                new CategoryTypeData("CATEGORY_RECENTLY_ADD", R.string.category_type_recently_add, -1),
                new CategoryTypeData("CATEGORY_ALL", R.string.category_type_all, -1),
                new CategoryTypeData("CATEGORY_YEAR", R.string.category_type_year, -1)
        });

        // Keys here are digit strings rather than CATEGORY_ names, and each key matches its
        // position; for example, index 1 holds "1".
        historySortList = CollectionUtils.listOf(new CategoryTypeData[]{
                new CategoryTypeData("0", R.string.history_label_movies, -1),
                new CategoryTypeData("1", R.string.history_label_episode, -1),
                new CategoryTypeData("2", R.string.history_label_home_videos, -1)
        });

        // Key order differs from position here: index 2 holds "3" and index 3 holds "2", so code
        // must find an entry by its key, not by its place in the list.
        favoriteSortList = CollectionUtils.listOf(new CategoryTypeData[]{
                new CategoryTypeData("0", R.string.favorite_label_movies, -1),
                new CategoryTypeData("1", R.string.favorite_label_tv_shows, -1),
                new CategoryTypeData("3", R.string.favorite_label_episode, -1),
                new CategoryTypeData("2", R.string.favorite_label_home_videos, -1)
        });
    }

    private CategoryRepository() {
    }

    public final List<CategoryTypeData> getMovieSortList() {
        return movieSortList;
    }

    public final List<CategoryTypeData> getTvShowSortList() {
        return tvShowSortList;
    }

    public final List<CategoryTypeData> getHomeVideoSortList() {
        return homeVideoSortList;
    }

    public final List<CategoryTypeData> getHistorySortList() {
        return historySortList;
    }

    public final List<CategoryTypeData> getFavoriteSortList() {
        return favoriteSortList;
    }
}
