/*
 * Holds a nullable scanner list, left null when the JSON has no scannerList key.
 */
package com.velveza.aivideo.login.model.data.config

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

class ScannerStateModel {
    @SerializedName("scannerList")
    var scannerList : ArrayList<Scanner>? = null

    /**
     * Absent keys default state to 0 and name to empty.
     */
    data class Scanner(
        @SerializedName("state")
        var state : Int = 0,
        @SerializedName("name")
        var name : String = ""
    )
}
