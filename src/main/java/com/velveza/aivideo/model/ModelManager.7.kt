package com.velveza.aivideo.model

import com.velveza.aivideo.model.data.ConverterData
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

// Each call delegates to a sub-model and turns failures into a ConnectionResult.
class ModelManager {
    /**
     * Both sub-models start null; while one is null, each method using it returns Fail with that
     * method's own code.
     */
    private var mConverterModel: ConverterModel? = null

    private var mSharelinkModel: SharelinkModel? = null

    // Sharelinks------------------------------------------------------------------------------------
    suspend fun deleteSharelink(slType: Int, slId: Long): ConnectionResult<MediaAction> {
        // The elvis also fires when the sub-model returns null, so a null result fails with 9330
        // just like a missing sub-model.
        return try {
            mSharelinkModel?.deleteSharelink(slType, slId)
                ?: throw VelvezaConnectionException(
                    9330,
                    "unable to delete sharelink!"
                )
        } catch (e: VelvezaConnectionException) {
            // Keeps the code the exception carries, including the 9330 thrown just above.
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            // Other exceptions and Errors collapse to 8888 and keep only their message.
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    // Converter-------------------------------------------------------------------------------------
    suspend fun getConvertLogs(): ConnectionResult<ConverterData> {
        return try {
            // Same pattern: a null sub-model or null result gives 9331.
            mConverterModel?.getConvertLogs()
                ?: throw VelvezaConnectionException(
                    9331,
                    "unable to get converter logs!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun getConvertTasks(): ConnectionResult<ConverterData> {
        return try {
            mConverterModel?.getConvertTasks()
                ?: throw VelvezaConnectionException(
                    9332,
                    "unable to get converter tasks!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun getConvertState(): ConnectionResult<ConverterData> {
        return try {
            mConverterModel?.getConvertState()
                ?: throw VelvezaConnectionException(
                    9333,
                    "unable to get converting info!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * pq has a default but the following taskOrder does not, so callers can skip pq only by
     * passing taskOrder by name.
     */
    suspend fun editTask(
        taskId: Long,
        pq: String = "",
        taskOrder: Int
    ): ConnectionResult<MediaAction> {
        return try {
            mConverterModel?.editTask(taskId, pq, taskOrder)
                ?: throw VelvezaConnectionException(
                    9335,
                    "unable to edit task!"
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
