/*
 * Exception that carries an integer error code in mErrorCode alongside the message passed up to
 * its base class.
 */
package com.velveza.connection.kt;

import com.velveza.exception.VelvezaException;

public final class VelvezaConnectionException extends VelvezaException {
    public final int mErrorCode;

    public VelvezaConnectionException(int errorCode, String message) {
        super(message);
        this.mErrorCode = errorCode;
    }
}
