/*
 * Gson model of a firmware update status, keyed by FirmwareService constants except totalProgress,
 * which uses a literal key.
 */
package com.velveza.libraryasustorlogin.nasstatus.kt.data

import com.velveza.libraryasustorlogin.nasstatus.kt.cgi.FirmwareService
import com.velveza.libraryasustorlogin.nasstatus.kt.utils.NasFirmwareUpdateDefine
import com.google.gson.annotations.SerializedName

/**
 * progress keeps fractions as a Double, while totalProgress is read as a whole number.
 */
data class AdmUpdateStatus(
    @SerializedName(FirmwareService.PHASE) @NasFirmwareUpdateDefine.Phase val phase: Int,
    @SerializedName(FirmwareService.PROGRESS) val progress: Double,
    @SerializedName("totalProgress") val totalProgress: Int,
    @SerializedName(FirmwareService.REQUESTER) val requester: String
)
