/*
 * Describes an upload job by host, account, unique key, file name and target path.
 */
package com.velveza.library.asustorfileaccess.upload.entity

/**
 * Upload Job
 *
 * */
interface Task {
    fun takeHostId(): String

    fun takeAccount(): String

    fun takeUniqueIdentifyKey(): String

    fun takeFileName(): String

    fun takeTargetPath(): String
}
