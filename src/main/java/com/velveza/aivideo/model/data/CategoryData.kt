/*
 * Groups lists of years, actors and genres, each empty by default, with a total that starts at -1.
 */
package com.velveza.aivideo.model.data

import com.velveza.aivideo.entities.data.Actor
import com.velveza.aivideo.entities.data.Genre
import com.velveza.aivideo.entities.data.Year

data class CategoryData(
    var total: Int = -1,
    var years: List<Year> = emptyList(),
    var actors: List<Actor> = emptyList(),
    var genres: List<Genre> = emptyList(),
)
