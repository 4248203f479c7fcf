/*
 * Share-link record read by Gson: each @SerializedName maps a snake_case JSON key onto a camelCase
 * property, and Serializable lets the object be passed through Java serialization.
 */
package com.velveza.aivideo.entities.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * files, group and mTitle are nullable, so callers must handle null. selected and shareLinkType
 * are mutable, defaulting to false and 1 when a Kotlin caller omits them.
 */
data class Sharelink(
    @SerializedName("created_datetime") val createdDatetime: String,
    @SerializedName("expiry_datetime") val expiryDatetime: String,
    val files: List<SharelinkFile>?,
    val group: SharelinkGroup?,
    @SerializedName("is_expired") val isExpired: Boolean,
    @SerializedName("m_id") val mId: Int,
    @SerializedName("m_title") val mTitle: String?,
    @SerializedName("m_type") val mType: Int,
    val name: String,
    val protocol: Int,
    @SerializedName("share_to") val shareTo: Int,
    @SerializedName("sl_id") val slId: Long,
    val url: String,
    var selected: Boolean = false,
    var shareLinkType: Int = 1
) : Serializable
