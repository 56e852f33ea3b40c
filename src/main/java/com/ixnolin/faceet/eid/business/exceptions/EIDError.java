package com.ixnolin.faceet.eid.business.exceptions;

/**
 * An error that ends the eID screen; its code and message are returned to the caller.
 */
public abstract class EIDError extends Exception {

    private final int code;
    private final boolean eligibleToShowToUser;

    protected EIDError(int code, String defaultMessage, boolean eligibleToShowToUser) {
        super(defaultMessage);
        this.code = code;
        this.eligibleToShowToUser = eligibleToShowToUser;
    }

    public int getCode() {
        return code;
    }

    public String getDefaultMessage() {
        return super.getMessage();
    }

    /**
     * True when the message may be shown to the user as it is; otherwise the caller gets the
     * default message with the code.
     */
    public boolean isEligibleToShowToUser() {
        return eligibleToShowToUser;
    }
}
