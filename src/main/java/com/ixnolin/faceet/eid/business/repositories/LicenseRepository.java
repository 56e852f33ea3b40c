package com.ixnolin.faceet.eid.business.repositories;

/**
 * The licence of the running eID flow.
 */
public final class LicenseRepository {

    public static final LicenseRepository instance = new LicenseRepository();

    public String license;

    private LicenseRepository() {
    }
}
