/*
 * Sends converter requests as form posts and turns the replies into results. Each method builds a
 * map with an "act" action name and the session id, which is read from LoginInfoProvider on every
 * call. It passes the map to getConvertResponse and then hands the reply to
 * AiVideoResponseParserTool.parse with a lambda that builds the value. The three query methods
 * each fill one slot of ConverterData (logs, tasks or state) and leave the other slots empty or
 * null. The command methods return a MediaAction tagged with the action name they sent.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.cgi.AiVideoResponseParserTool
import com.velveza.aivideo.entities.data.ConvertLog
import com.velveza.aivideo.entities.data.ConvertTask
import com.velveza.aivideo.entities.data.ConvertingInfo
import com.velveza.aivideo.model.data.ConverterData
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider

class ConverterModel: BaseModel() {
    /**
     * Reads the msg.log array and decodes its entries with mGson into ConvertLog. A missing msg or
     * log throws VelvezaConnectionException with code 9000 or 9331 from inside the parse lambda.
     */
    suspend fun getConvertLogs(): ConnectionResult<ConverterData> {
        val formBody = hashMapOf("act" to "get_log", "sid" to LoginInfoProvider.getInstance().sid)
        val response = getConvertResponse(formBody)
        return AiVideoResponseParserTool.parse(response) { json ->
            val msgObject = json.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
            val logArray = msgObject.optJSONArray("log") ?: throw VelvezaConnectionException(9331, "unable to get converter logs")
            val logs = ArrayList<ConvertLog>()
            for (i in 0 until logArray.length()) {
                // Each entry is turned back into JSON text so that Gson can parse it into the
                // ConvertLog class.
                logs.add(mGson.fromJson(logArray.get(i).toString(), ConvertLog::class.java))
            }

            // newest first
            logs.sortWith { o1, o2 ->
                o2.startTime.compareTo(o1.startTime)
            }
            // The comparator swaps the operands to give descending startTime order, so start times
            // 100, 300, 200 come out as 300, 200, 100.
            ConverterData(logs, emptyList(), null)
        }
    }

    /**
     * Reads msg.tasks and decodes the entries the loop visits into ConvertTask. A missing msg or
     * tasks throws code 9000 or 9332.
     */
    suspend fun getConvertTasks(): ConnectionResult<ConverterData> {
        val formBody = hashMapOf("act" to "get_task", "sid" to LoginInfoProvider.getInstance().sid)
        val response = getConvertResponse(formBody)
        return AiVideoResponseParserTool.parse(response) { json ->
            val msgObject = json.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
            val tasksArray = msgObject.optJSONArray("tasks") ?: throw VelvezaConnectionException(9332, "unable to get converter tasks")
            val tasks = ArrayList<ConvertTask>()
            for (i in 1 until tasksArray.length()) {
                tasks.add(mGson.fromJson(tasksArray.get(i).toString(), ConvertTask::class.java))
            }

            ConverterData(emptyList(), tasks, null)
        }
    }


    /**
     * Decodes the whole msg object into ConvertingInfo, then checks going_task on its own to
     * decide whether a task is running.
     */
    suspend fun getConvertState(): ConnectionResult<ConverterData> {
        val formBody = hashMapOf("act" to "get_state", "sid" to LoginInfoProvider.getInstance().sid)
        val response = getConvertResponse(formBody)
        return AiVideoResponseParserTool.parse(response) { json ->
            val stateObject = json.optJSONObject("msg") ?: throw VelvezaConnectionException(
                9000, "null msg")

            val information = mGson.fromJson(stateObject.toString(), ConvertingInfo::class.java)
            // optJSONObject gives null when going_task is absent or is not an object. The length
            // check also catches an empty {} that Gson has already turned into a goingTask value.
            val goingTask = stateObject.optJSONObject("going_task")
            if (goingTask == null || goingTask.length() == 0) {
                // a missing or empty going_task means nothing is converting
                information.goingTask = null
            }
            ConverterData(emptyList(), emptyList(), information)
        }
    }

    /**
     * Because taskOrder has no default and comes after pq, a caller can skip pq only by passing
     * taskOrder by name. The reply content is not read; a successful parse just yields the action
     * tag.
     */
    suspend fun editTask(taskId: Long, pq: String = "", taskOrder: Int): ConnectionResult<MediaAction> {
        val formBody = hashMapOf(
                "act" to "edit_task",
                "sid" to LoginInfoProvider.getInstance().sid,
                "task_id" to taskId,
                "pq" to pq,
                "task_order" to taskOrder + 1
        )
        val response = getConvertResponse(formBody)
        return AiVideoResponseParserTool.parse(response) {
            MediaAction(action = "edit_task")
        }
    }

    /**
     * Only the action and the session id are sent.
     */
    suspend fun cleanLogs (): ConnectionResult<MediaAction> {
        val formBody = hashMapOf("act" to "clean_log", "sid" to LoginInfoProvider.getInstance().sid)
        val response = getConvertResponse(formBody)
        return AiVideoResponseParserTool.parse(response) {
            MediaAction(action = "clean_log")
        }
    }

    /**
     * Sends del_task with the given id as task_id.
     */
    suspend fun deleteTask (taskId: Long): ConnectionResult<MediaAction> {
        val formBody = hashMapOf("act" to "del_task", "sid" to LoginInfoProvider.getInstance().sid, "task_id" to taskId)
        val response = getConvertResponse(formBody)
        return AiVideoResponseParserTool.parse(response) {
            MediaAction(action = "del_task")
        }
    }

    /**
     * Sends the resume action with only the session id.
     */
    suspend fun resumeConverter(): ConnectionResult<MediaAction> {
        val formBody = hashMapOf("act" to "resume", "sid" to LoginInfoProvider.getInstance().sid)
        val response = getConvertResponse(formBody)
        return AiVideoResponseParserTool.parse(response) {
            MediaAction(action = "resume")
        }
    }

    /**
     * Sends the suspend action with only the session id.
     */
    suspend fun suspendConverter(): ConnectionResult<MediaAction> {
        val formBody = hashMapOf("act" to "suspend", "sid" to LoginInfoProvider.getInstance().sid)
        val response = getConvertResponse(formBody)
        return AiVideoResponseParserTool.parse(response) {
            MediaAction(action = "suspend")
        }
    }

    /**
     * No task id is sent; the request carries only the abort_going_task action and the session id.
     */
    suspend fun abortConvertingTask(): ConnectionResult<MediaAction> {
        val formBody = hashMapOf("act" to "abort_going_task", "sid" to LoginInfoProvider.getInstance().sid)
        val response = getConvertResponse(formBody)
        return AiVideoResponseParserTool.parse(response) {
            MediaAction(action = "abort_going_task")
        }
    }

    /**
     * Takes pq, filePath and sambaPath from the ConvertLog, and always asks for ".mp4" output
     * whatever format the entity holds.
     */
    suspend fun addConvertTask(entity: ConvertLog): ConnectionResult<MediaAction> {
        val formBody = hashMapOf(
                "act" to "add_task",
                "sid" to LoginInfoProvider.getInstance().sid,
                "pq" to entity.pq,
                "output_format" to ".mp4",
                "path" to entity.filePath,
                "samba_path" to entity.sambaPath
        )
        val response = getConvertResponse(formBody)
        return AiVideoResponseParserTool.parse(response) {
            MediaAction(action = "add_task")
        }
    }
}
