/*
 * Gson-mapped permission entry for a named group. Accessible and editable are mutable, so clone
 * gives a separate copy that can change without touching the original.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class PermissionData(
    @SerializedName("group") val group: String,
    @SerializedName("name") val name: String,
    @SerializedName("primary_grid") val primaryGid: Int,
    @SerializedName("status") val status: String,
    @SerializedName("accessible") var accessible: Boolean,
    @SerializedName("editable") var editable: Boolean
) {

    companion object {
        private const val ADMINISTRATORS = "administrators"
    }

    /**
     * True only when group exactly equals the lowercase administrators name, since the check is
     * case-sensitive.
     */
    fun isAdministrators() = group == ADMINISTRATORS

    fun clone() = PermissionData(
        group = group,
        name = name,
        primaryGid = primaryGid,
        status = status,
        accessible = accessible,
        editable = editable
    )

}
