package com.velveza.aivideo.entities.data

import com.google.gson.annotations.SerializedName

data class PermissionData(
    @field:bm4("group")
    val group: String,
    @field:bm4("name")
    val name: String,
    @field:bm4("primary_grid")
    val primaryGid: Int,
    @field:bm4("status")
    val status: String,
    var accessible: Boolean,
    var editable: Boolean
) {
    /**
     * Exact, case-sensitive match on the group name; any other spelling is not administrators.
     */
    fun isAdministrators(): Boolean = group == "administrators"

    /**
     * Copies every field, so changing accessible or editable on the copy leaves this instance
     * unchanged.
     */
    fun clone() = PermissionData(group, name, primaryGid, status, accessible, editable)
}
