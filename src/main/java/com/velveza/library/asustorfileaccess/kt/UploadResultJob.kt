package com.velveza.library.asustorfileaccess.kt

import org.json.JSONObject

// Result callback that ignores the response.
internal suspend fun uploadResultJob(jsonObject: JSONObject) {

}
