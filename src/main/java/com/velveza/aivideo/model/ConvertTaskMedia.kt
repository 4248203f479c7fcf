/*
 * Checks a convert-task response, returning a MediaAction for the given action when msg has a
 * task_id or the entity is a directory, and throwing 9317 otherwise.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.connection.kt.VelvezaConnectionException

import org.json.JSONObject

internal fun convertTaskMedia(obj: JSONObject, entity: SystemFileEntity, action: String): MediaAction {
    // A missing msg throws 9000 before the directory check is reached.
    val msg = obj.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
    val taskId = msg.optString("task_id")
    // Directories are accepted even without a task id
    if (taskId.isNotEmpty() || entity.isDir == 1) {
        return MediaAction(action)
    }
    throw VelvezaConnectionException(9317, "unable to add convert task")
}
