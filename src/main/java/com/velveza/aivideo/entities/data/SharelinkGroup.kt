/*
 * A share-link group with an id, a name and a required flag.
 */
package com.velveza.aivideo.entities.data

data class SharelinkGroup(
    val id: Int,
    val name: String,
    val required: Boolean
)
