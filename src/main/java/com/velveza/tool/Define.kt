/*
 * Collects shared constants: package-name and display-name strings for related apps, bit flags
 * naming view edges, and codes that select which sides edge-to-edge padding covers. The edge flags
 * combine with 'or' and are tested with 'and' in VelvezaViewTool.adjustEdgeInsets. The
 * EDGE_TO_EDGE codes are distinct values that adjustEdgeToEdge matches one at a time.
 */
package com.velveza.tool

import androidx.annotation.IntDef

object Define {

    internal const val PACKAGE = "package"
    internal const val PACKAGE_NAME_AIMASTER = "as.arc.aicontrol"
    internal const val APP_NAME_AIMASTER = "AiMaster"
    internal const val PACKAGE_NAME_AIDOWNLOAD = "com.velveza.aidownload"
    internal const val APP_NAME_AIDOWNLOAD = "AiDownload"
    internal const val PACKAGE_NAME_SURVEILLANCE = "com.velveza.aisecure"
    internal const val PACKAGE_NAME_AISECURE = "com.velveza.aisecure.plus"
    internal const val APP_NAME_AISECURE = "AiSecure"
    internal const val PACKAGE_NAME_AIFOTO3 = "com.velveza.aifoto.plus"
    internal const val APP_NAME_AIFOTO3 = "AiFoto 3"
    internal const val PACKAGE_NAME_AIDATA = "com.velveza.aidata.plus"
    internal const val APP_NAME_AIDATA = "AiData"
    internal const val PACKAGE_NAME_AIMUSIC = "com.velveza.aimusics"
    internal const val APP_NAME_AIMUSIC = "AiMusic"
    internal const val PACKAGE_NAME_AIVIDEO = "com.velveza.aivideo"
    internal const val APP_NAME_AIVIDEO = "AiVideo"
    internal const val PACKAGE_NAME_AIREMOTE = "com.velveza.airemote"
    internal const val APP_NAME_AIREMOTE = "AiRemote"

    /**
     * Each flag is one bit (1, 2, 4, 8), so any set of edges fits in one Int without clashes.
     */
    internal const val EDGE_LEFT = 1
    internal const val EDGE_TOP = 2
    internal const val EDGE_RIGHT = 4
    internal const val EDGE_BOTTOM = 8
    /**
     * Equals 15, with all four bits set.
     */
    internal const val EDGE_ALL = EDGE_LEFT or EDGE_TOP or EDGE_RIGHT or EDGE_BOTTOM

    @IntDef(EDGE_LEFT, EDGE_TOP, EDGE_RIGHT, EDGE_BOTTOM, EDGE_ALL)
    @Target(AnnotationTarget.TYPE)
    annotation class EdgeType

    @IntDef(EDGE_TO_EDGE_ALL, EDGE_TO_EDGE_TOP, EDGE_TO_EDGE_BOTTOM, EDGE_TO_EDGE_HORIZONTAL)
    @Retention(AnnotationRetention.SOURCE)
    annotation class EdgeToEdgeType

    /**
     * A plain sequence from 0 to 3, not bits, so these codes cannot be combined.
     */
    internal const val EDGE_TO_EDGE_ALL = 0
    internal const val EDGE_TO_EDGE_TOP = 1
    internal const val EDGE_TO_EDGE_BOTTOM = 2
    internal const val EDGE_TO_EDGE_HORIZONTAL = 3

}
