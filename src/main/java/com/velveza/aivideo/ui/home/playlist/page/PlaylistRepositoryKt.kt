/*
 * Declares the playlist paging size constants as top-level values under the class name
 * PlaylistRepositoryKt.
 */
@file:JvmName("PlaylistRepositoryKt")

package com.velveza.aivideo.ui.home.playlist.page

const val PAGE_SIZE = 100

const val PAGE_INITIAL_SIZE = 100
