package com.velveza.aivideo.model

import com.velveza.aivideo.entities.data.ConvertLog
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

// Converter task operations: cleaning logs, deleting, resuming, suspending,
// aborting and restarting conversion tasks. Each call forwards to the converter
// model and turns any failure into a ConnectionResult.Fail.
class ModelManager {

    /**
     * While this is null, every operation fails with its own code, 9336 through 9341, without
     * reaching the converter.
     */
    private var mConverterModel: ConverterModel? = null

    suspend fun cleanLogs(): ConnectionResult<MediaAction> {
        return try {
            // A null result is treated the same as a missing model and raised as 9336.
            mConverterModel?.cleanLogs()
                ?: throw VelvezaConnectionException(
                    9336,
                    "unable to clear log!"
                )
        } catch (e: VelvezaConnectionException) {
            // Caught ahead of the general clauses so the code carried by the exception, including
            // the 9336 raised above, reaches the caller instead of 8888.
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            // Any other exception is reported under the shared code 8888 with its message, which
            // may be null.
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            // Errors are reported as 8888 as well instead of propagating.
            ConnectionResult.Fail(8888, e.message)
        }

    }

    /**
     * A missing model or null result fails with 9337; other failures use 8888.
     */
    suspend fun deleteTask(taskId: Long): ConnectionResult<MediaAction> {
        return try {
            mConverterModel?.deleteTask(taskId)
                ?: throw VelvezaConnectionException(
                    9337,
                    "unable to delete task!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun resumeConverter(): ConnectionResult<MediaAction> {
        return try {
            mConverterModel?.resumeConverter()
                ?: throw VelvezaConnectionException(
                    9338,
                    "unable to resume converter!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }

    }

    suspend fun suspendConverter(): ConnectionResult<MediaAction> {
        return try {
            mConverterModel?.suspendConverter()
                ?: throw VelvezaConnectionException(
                    9339,
                    "unable to suspend converter!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun abortConvertingTask(): ConnectionResult<MediaAction> {
        return try {
            mConverterModel?.abortConvertingTask()
                ?: throw VelvezaConnectionException(
                    9340,
                    "unable to abort converting task!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun restartConvertTask(entity: ConvertLog): ConnectionResult<MediaAction> {
        return try {
            // Restarting submits the same log entry as a new convert task; a null result is raised
            // as 9341.
            mConverterModel?.addConvertTask(entity)
                ?: throw VelvezaConnectionException(
                    9341,
                    "unable to restart converter task!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }
}
