/*
 * Gson-mapped language entry; selected is mutable while code and id stay fixed.
 */
package com.velveza.aivideo.login.model.data

import com.google.gson.annotations.SerializedName

data class Language(
    @SerializedName("code")
    val code: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("selected")
    var selected: Boolean
)
