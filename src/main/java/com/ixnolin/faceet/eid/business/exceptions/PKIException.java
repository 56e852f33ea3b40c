package com.ixnolin.faceet.eid.business.exceptions;

/**
 * A licence that cannot be read or that the licence server does not accept.
 */
public class PKIException extends Exception {

    public PKIException(String message) {
        super(message);
    }

    public PKIException(String message, Throwable cause) {
        super(message, cause);
    }
}
