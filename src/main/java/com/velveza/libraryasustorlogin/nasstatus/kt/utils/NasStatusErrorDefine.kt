/*
 * Holds three numeric error codes as named Int constants.
 */
package com.velveza.libraryasustorlogin.nasstatus.kt.utils

object NasStatusErrorDefine {
    const val ERROR_CODE_5000 = 5000
    const val ERROR_CODE_5053 = 5053
    const val ERROR_CODE_9020 = 9020
}
