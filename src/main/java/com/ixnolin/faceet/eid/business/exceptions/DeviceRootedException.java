package com.ixnolin.faceet.eid.business.exceptions;

/**
 * The device is rooted, so the eID screen does not run on it.
 */
public class DeviceRootedException extends EIDError {

    public static final int CODE = 2;

    public DeviceRootedException() {
        super(CODE, "This device is rooted", true);
    }
}
