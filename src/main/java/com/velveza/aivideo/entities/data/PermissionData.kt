/*
 * Gson-mapped permission record with its group, name, id and status, plus mutable access flags
 * that an instance can change.
 */
package com.velveza.aivideo.entities.data

import com.google.gson.annotations.SerializedName

data class PermissionData(
    @field:SerializedName("group")
    val group: String,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("primary_grid")
    val primaryGid: Int,
    @field:SerializedName("status")
    val status: String,
    var accessible: Boolean,
    var editable: Boolean
) {
    /**
     * The match is exact and case-sensitive, so "Administrators" returns false.
     */
    fun isAdministrators(): Boolean = group == "administrators"

    /**
     * Returns an independent instance, so flipping accessible or editable on it leaves the source
     * untouched.
     */
    fun clone() = PermissionData(group, name, primaryGid, status, accessible, editable)
}
