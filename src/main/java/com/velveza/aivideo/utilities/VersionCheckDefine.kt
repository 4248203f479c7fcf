/*
 * Declares one compile-time string constant naming a specific app version.
 */
package com.velveza.aivideo.utilities

object VersionCheckDefine {
    const val APP_VERSION_2_0_0_R138 = "2.0.0.R138"
}
