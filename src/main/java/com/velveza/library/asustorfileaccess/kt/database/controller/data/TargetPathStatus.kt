/*
 * Gson-mapped totals of waiting, successful and failed tasks for one target path; any field absent
 * from the JSON keeps its empty or zero default.
 */
package com.velveza.library.asustorfileaccess.kt.database.controller.data

import com.google.gson.annotations.SerializedName

data class TargetPathStatus(
    @SerializedName("targetPath")
    val targetPath: String = "",
    @SerializedName("waitCount")
    val waitCount: Long = 0,
    @SerializedName("successCount")
    val successCount: Long = 0,
    @SerializedName("failCount")
    val failCount: Long = 0
)
