package com.velveza.libraryasustorlogin.login.database

import androidx.room.Entity
import androidx.room.Ignore
import com.google.gson.Gson

/**
 * NAS details of one login in table_nas_info; data holds the NasInfo as JSON.
 */
@Entity(tableName = "table_nas_info", primaryKeys = ["hostId", "account"])
class NasInfoEntity(
    var hostId: String = "",
    var account: String = "",
    var version: String? = null,
    var data: String? = null
) {
    @get:Ignore
    val nasData: NasInfo?
        get() = data?.let { Gson().fromJson(it, NasInfo::class.java) }
}
