/*
 * Lets callers style a separate permission-row binding as the column header.
 */
package com.velveza.aivideo.ui.settings.mediasource.adapter

import com.velveza.aivideo.databinding.ItemPermissionBinding

interface StickyHeaderInterface {
    fun bindOverHeader(binding: ItemPermissionBinding)
}
