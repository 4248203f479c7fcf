/*
 * Mutable data for one instruction page: image resource, title and description.
 */
package com.velveza.aivideo.ui.instruction

data class InstructionPage(
        var introImageId: Int = 0,
        var introTitle: String? = null,
        var introDescription: String? = null
)
