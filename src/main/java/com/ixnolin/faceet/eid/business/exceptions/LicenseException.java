package com.ixnolin.faceet.eid.business.exceptions;

/**
 * The licence is missing, malformed or was not accepted by the licence server.
 */
public class LicenseException extends EIDError {

    public static final int CODE = 1;

    public LicenseException() {
        super(CODE, "Invalid license", false);
    }
}
