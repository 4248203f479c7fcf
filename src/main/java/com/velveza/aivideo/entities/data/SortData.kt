/*
 * A sort option pairing order and orderBy codes with an icon and a mutable checked state.
 */
package com.velveza.aivideo.entities.data

data class SortData(
    val order: Int,
    val orderBy: Int,
    val icon: Int,
    var isChecked: Boolean
)
