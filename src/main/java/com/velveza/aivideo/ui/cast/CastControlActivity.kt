package com.velveza.aivideo.ui.cast

/**
 * ACTION_NONE (-1) means no action is pending.
 */
const val ACTION_RESOLUTION_CHANGE = 0
const val ACTION_PLAY_NEXT = 1
const val ACTION_PLAY_PREVIOUS = 2
const val ACTION_NONE = -1
