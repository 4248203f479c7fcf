/*
 * Loads pages of category entries for the group gpID through the three hooks that BasePagingSource
 * overrides. getResult fetches a page from ModelManager and turns a failed call into an exception.
 * getTotal reads the total count, and getList picks the years, genres or actors list according to
 * cat.
 */
package com.velveza.aivideo.ui.home.group.page

import com.velveza.aivideo.base.BasePagingSource
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.model.data.CategoryData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

class CategoryPagingSource(val gpID: Int, val cat: Int, val orderBy: Int = 0, val order: Int = 0) : BasePagingSource<CategoryData, Any>() {
    override suspend fun getResult(startPos: Int, loadSize: Int): CategoryData {
        // startPos and loadSize become start and count, so the default count of 100 is not used on
        // this path.
        return getCategoryList(gpID, cat, orderBy, order, startPos, loadSize)
    }

    override suspend fun getTotal(result: CategoryData): Int {
        return result.total
    }

    // cat picks the list: 0 years, 1 genres, 2 actors
    override suspend fun getList(result: CategoryData): ArrayList<Any> {
        // Any other cat value, such as 3, yields an empty page.
        return when (cat) {
            0 -> ArrayList(result.years)
            1 -> ArrayList(result.genres)
            2 -> ArrayList(result.actors)
            else -> ArrayList()
        }
    }

    /**
     * A Fail result is thrown as VelvezaConnectionException with its error code and message. The
     * data of a Success result is cast to CategoryData, and that cast throws if the data has
     * another type.
     */
    @Throws(VelvezaConnectionException::class)
    private suspend fun getCategoryList(gpID: Int, cat: Int, orderBy: Int = 0, order: Int = 0, start: Int = 0, count: Int = 100): CategoryData {
        return when (val result = ModelManager.getInstance().getCategoryList(gpID, cat, orderBy, order, start, count)) {
            is ConnectionResult.Fail -> {
                throw VelvezaConnectionException(result.errorCode, result.errorMessage)
            }
            is ConnectionResult.Success<*> -> {
                result.data as CategoryData
            }
        }
    }
}
