package com.velveza.exception;

/**
 * Base of the project's checked exceptions; subclasses carry their own error codes.
 */
public class VelvezaException extends Exception {
    public VelvezaException(String message) {
        super(message);
    }
}
