package com.velveza.library.asustorfileaccess.kt.database.entity

/**
 * The columns shared by the upload, share and backup task tables, read the same way whatever the
 * table. takeTotalTransferred is the uploadLength column.
 */
interface TaskEntity {
    fun takeUid(): Long

    fun takeServerName(): String?

    fun takeHostId(): String?

    fun takeAccount(): String?

    fun takePath(): String?

    fun takeTargetPath(): String?

    fun takeFileName(): String?

    fun takeFileType(): String?

    fun takeFileInfo(): String?

    fun takeFileSize(): String?

    fun takeFileModifyTime(): String?

    fun takeTotalTransferred(): String?

    fun takeErrorCode(): String?

    fun takeStatus(): String?

    fun takeCloudType(): String?

    fun takeAccessTime(): String?

    fun takeOverwrite(): String?

    fun takeMediaTableAddTime(): String?
}
