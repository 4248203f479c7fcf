/*
 * Holds a nullable list of scanners, each pairing a state code with a name.
 */
package com.velveza.aivideo.entities.config

import java.util.ArrayList

class ScannerStateModel {
    /**
     * Stays null until assigned, so check it before iterating.
     */
    var scannerList: ArrayList<Scanner>? = null

    data class Scanner(
        var state: Int = 0,
        var name: String = ""
    )

}
