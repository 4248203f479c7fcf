/*
 * Gives access to the UploadTaskStrategy used for tasks of type T.
 */
package com.velveza.library.asustorfileaccess.upload.strategy

import com.velveza.library.asustorfileaccess.upload.entity.Task

interface UploadManagerStrategy<T : Task> {
    val taskStrategy: UploadTaskStrategy<T>
}
