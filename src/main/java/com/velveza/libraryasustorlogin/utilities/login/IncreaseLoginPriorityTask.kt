/*
 * Raises the shared login strategy's priority for an entity that has a session, then streams the
 * resulting priority update events to the handler. run suspends until the update flow finishes.
 */
package com.velveza.libraryasustorlogin.utilities.login

import android.content.Context
import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginPriorityManager
import kotlinx.coroutines.flow.collectLatest

/**
 * Raises the current login strategy priority and hands every priority update event to the handler.
 */
class IncreaseLoginPriorityTask(
    private val entity: NasLoginInfoEntity,
    private val context: Context,
    private val handler: LoginStatusHandler
) {

    suspend fun run() {
        // A null sid is treated like an empty one, so both end the task before the priority
        // changes.
        val sid = entity.sid ?: ""
        if (sid.isEmpty()) return

        val strategy = LoginInfoProvider.mStrategy ?: return
        // The priority is raised before the update starts, so the logged base value and the flow
        // both use the new value.
        strategy.increasePriority()
        LogTool.d(LoginStatusHandler.TAG, "try to update login strategy priority value at base P${strategy.priority}")

        val priorityManager = LoginPriorityManager()
        priorityManager.startPriorityUpdate(context, entity, strategy).collectLatest { event ->
            handler.handlePriorityUpdateResult(context, strategy, event)
        }
    }
}
