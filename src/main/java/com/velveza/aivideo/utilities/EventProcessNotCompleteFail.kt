/*
 * A ConnectionResult.Fail that also carries an index, passing its code and message straight to the
 * parent class.
 */
package com.velveza.aivideo.utilities

import com.velveza.connection.kt.ConnectionResult

class EventProcessNotCompleteFail (val index: Long,
                                   errorCode: Int,
                                   errorMessage: String): ConnectionResult.Fail(errorCode, errorMessage)
