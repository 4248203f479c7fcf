/*
 * Defines the strings stored as a task's status, plus an annotation that limits String parameters
 * to them, as the backup and share controllers do.
 */
package com.velveza.library.asustorfileaccess.kt.database

import androidx.annotation.StringDef

object TaskDbDefine {
    // 任務狀態定義
    @Deprecated("unnecessary")
    const val ACCESS_STATUS_PAUSE = "pause"

    const val ACCESS_STATUS_FAIL = "fail"
    const val ACCESS_STATUS_WAIT = "wait"
    const val ACCESS_STATUS_SUCCESS = "success"
    const val ACCESS_STATUS_SUCCESS_RETAIN = "ACCESS_STATUS_SUCCESS_RETAIN"
    const val ACCESS_STATUS_SUCCESS_HIDDEN = "ACCESS_STATUS_SUCCESS_HIDDEN"

    @StringDef(
        ACCESS_STATUS_PAUSE,
        ACCESS_STATUS_FAIL,
        ACCESS_STATUS_WAIT,
        ACCESS_STATUS_SUCCESS,
        ACCESS_STATUS_SUCCESS_RETAIN,
        ACCESS_STATUS_SUCCESS_HIDDEN,
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AccessStatus
}
