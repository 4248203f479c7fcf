/*
 * Wraps the given JSON object as-is in ConnectionResult.Success, with no parsing or checks of its
 * contents.
 */
package com.velveza.libraryasustorlogin.utilities.login

import com.velveza.connection.kt.ConnectionResult
import org.json.JSONObject

internal suspend fun LoginStatusHandler.reviveSidResult(jsonObject: JSONObject): ConnectionResult.Success<JSONObject> {
    return ConnectionResult.Success(jsonObject)
}
