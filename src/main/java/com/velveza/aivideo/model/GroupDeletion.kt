/*
 * Treats a group deletion as done only when ret equals 200.
 */
package com.velveza.aivideo.model

import org.json.JSONObject

internal fun isGroupDeleted(obj: JSONObject): Boolean = obj.optInt("ret") == 200
