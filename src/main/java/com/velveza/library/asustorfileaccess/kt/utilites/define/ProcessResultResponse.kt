package com.velveza.library.asustorfileaccess.kt.utilites.define

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationTarget

/**
 * ProcessResultResponse
 * Purpose: Process result response.
 */
object ProcessResultResponse {
    /**
     * IntDef lets lint check that an annotated Int is one of these six constants (0 to 5). Any new
     * result code must be added to this list as well.
     */
    @IntDef(value = [SUCCESS, FAIL, FAIL_STOP, FAIL_RETRY, FAIL_REMOVE, NONE])
    @Target(AnnotationTarget.TYPE)
    annotation class ProcessResultResponse_2
    /**
     * SUCCESS
     * Purpose: SUCCESS for process is ok, we moving to the next.
     */
    const val SUCCESS:Int = 0

    /**
     * FAIL
     * Purpose: FAIL for process is fail, we moving to the next.
     */
    const val FAIL:Int = 1

    /**
     * FAIL_STOP
     * Purpose: USER_CANCEL total process, we stop everything.
     */
    const val FAIL_STOP:Int = 2

    /**
     * FAIL_RETRY
     * Purpose: USER_CANCEL current process, we retry current process.
     */
    const val FAIL_RETRY:Int = 3

    /**
     * FAIL_REMOVE
     * Purpose: USER_CANCEL current process, we remove current process.
     */
    const val FAIL_REMOVE:Int = 4

    /**
     * NONE
     * Purpose: NONE for no more execute.
     */
    const val NONE:Int = 5
}
