/*
 * Bundles conversion logs and tasks, both empty by default, with optional converting info that
 * stays null until assigned.
 */
package com.velveza.aivideo.model.data

import com.velveza.aivideo.entities.data.ConvertLog
import com.velveza.aivideo.entities.data.ConvertTask
import com.velveza.aivideo.entities.data.ConvertingInfo

data class ConverterData(
    var logs: List<ConvertLog> = emptyList(),
    var tasks: List<ConvertTask> = emptyList(),
    var convertingInfo: ConvertingInfo? = null
)
