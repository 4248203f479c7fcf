/*
 * Holds device properties as nullable strings that each default to null, so a NasInfo can be built
 * naming any subset of them.
 */
package com.velveza.libraryasustorlogin.login.database

/**
 * Most of these names match LoginInfoEntity columns bound by the adapters, but none of their
 * statements has a hasWorm column, and the version column has no counterpart here.
 */
class NasInfo(
    var isAdministrators: String? = null,
    var isAdminGroup: String? = null,
    var osBit: String? = null,
    var canHotPlug: String? = null,
    var canSuspend: String? = null,
    var hasLastState: String? = null,
    var hasLcm: String? = null,
    var hasMyArchive: String? = null,
    var hasOtBackup: String? = null,
    var model: String? = null,
    var serial: String? = null,
    var platform: String? = null,
    var lanPort: String? = null,
    var sataPort: String? = null,
    var sataBay: String? = null,
    var isFromLocal: String? = null,
    var isLocal: String? = null,
    var chassis: String? = null,
    var hasWorm: String? = null
)
