/*
 * Adapts the library's two-argument long-click callback to a three-argument one. When no position
 * is known, it forwards -1, so implementers only write the positional version.
 */
package com.velveza.aivideo.utilities

import android.view.View
import com.velveza.libraryasustorlogin.ui.kt.adapter.OnItemLongClickListener

interface IOnItemLongClickListener : OnItemLongClickListener {
    override fun <T> onLongClick(v: View?, entity: T) {
        this.onLongClick(v, entity, -1)
    }

    fun <T> onLongClick(
        v: View?,
        entity: T,
        pos: Int
    )
}
