package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * actionId is fixed once built; iconId and actionTitle can change, and actionTitle may be null.
 */
data class ToolbarAction(
    @o15("iconId")
    var iconId: Int,
    @o15("actionId")
    val actionId: String,
    @o15("actionTitle")
    var actionTitle: String?
)
