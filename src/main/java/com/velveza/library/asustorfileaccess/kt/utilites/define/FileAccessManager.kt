package com.velveza.library.asustorfileaccess.kt.utilites.define

import com.velveza.connection.BaseErrorCode

/**
 * FileAccessManager
 * Purpose: Manager FileAccessManager.
 */
class FileAccessManager {

    /**
    * ErrorCode
    * Purpose: ErrorCode of FileAccessManager.
    */
    object ErrorCode {
        const val ERROR_CODE_9200:Int = 9200

        /**
         * getErrorMessage
         * Purpose: Get error message.
         */
        fun getErrorMessage(errorCode:Int):String
        {
            // Only 9200 is answered here; every other code is passed to
            // BaseErrorCode.getErrorMessage.
            if(errorCode == ERROR_CODE_9200)
            {
                return "Unknown error."
            }
            return BaseErrorCode.getErrorMessage(errorCode)
        }
    }
}
