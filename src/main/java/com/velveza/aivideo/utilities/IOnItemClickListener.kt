/*
 * Adapts the library's two-argument click callback to a three-argument one. When no position is
 * known, it forwards -1, so implementers only write the positional version.
 */
package com.velveza.aivideo.utilities

import android.view.View
import com.velveza.libraryasustorlogin.ui.kt.adapter.OnItemClickListener

interface IOnItemClickListener: OnItemClickListener {

    override fun <T> onClick(v: View?, entity: T) {
        this.onClick(v, entity, -1)
    }

    fun <T> onClick(
        v: View?,
        entity: T,
        pos: Int
    )
}
