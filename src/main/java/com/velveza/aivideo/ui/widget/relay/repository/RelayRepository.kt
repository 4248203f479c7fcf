/*
 * Holds one process-wide expanded flag that toggleExpand flips in place.
 */
package com.velveza.aivideo.ui.widget.relay.repository

object RelayRepository {

    var isExpand = true

    fun toggleExpand() {
        isExpand = !isExpand
    }
}
