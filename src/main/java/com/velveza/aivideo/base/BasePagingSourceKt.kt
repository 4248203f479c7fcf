/*
 * Gives the first offset, used as the initial paging key and the lowest one.
 */
@file:JvmName("BasePagingSourceKt")

package com.velveza.aivideo.base

const val START_POS: Int = 0
