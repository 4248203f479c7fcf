/*
 * MPAA entry whose string id and name both default to empty strings.
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MPAA(
        @SerializedName("id") var id: String = "",
        @SerializedName("name") var name: String = ""): Serializable
