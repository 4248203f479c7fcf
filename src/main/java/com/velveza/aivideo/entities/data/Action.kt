/*
 * Action whose name and icon resource ids default to values looked up from its id through
 * ActionKt.
 */
package com.velveza.aivideo.entities.data

data class Action @JvmOverloads constructor(
    var id: Int = -1,
    var nameId: Int = ActionKt.getName(id),
    var iconId: Int = ActionKt.getIconId(id)
)
