/*
 * Carries one action string, which defaults to the literal "none".
 */
package com.velveza.aivideo.model.data

data class MediaAction(
    var action: String = "none"
)
