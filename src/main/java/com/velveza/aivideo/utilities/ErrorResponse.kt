/*
 * Holds an action name together with the error code and message it failed with, all read-only.
 */
package com.velveza.aivideo.utilities

class ErrorResponse (val action: String,
                     val errorCode: Int,
                     val errorMessage: String
)
