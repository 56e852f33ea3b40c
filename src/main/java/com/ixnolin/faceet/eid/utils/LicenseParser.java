package com.ixnolin.faceet.eid.utils;

import android.util.Base64;

import com.ixnolin.faceet.eid.business.exceptions.PKIException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Reads a licence: Base64 text of a JSON object with the fields payload, appId, customerId and
 * signature. Bad Base64 throws IllegalArgumentException; bad JSON or a missing field throws
 * PKIException.
 */
public final class LicenseParser {

    private LicenseParser() {
    }

    public static String getPayload(String license) throws PKIException {
        return field(license, "payload");
    }

    public static String getAppId(String license) throws PKIException {
        return field(license, "appId");
    }

    public static String getCustomerId(String license) throws PKIException {
        return field(license, "customerId");
    }

    public static String getSignature(String license) throws PKIException {
        return field(license, "signature");
    }

    private static String field(String license, String name) throws PKIException {
        String json = new String(Base64.decode(license, Base64.DEFAULT), StandardCharsets.UTF_8);
        try {
            return new JSONObject(json).getString(name);
        } catch (JSONException e) {
            throw new PKIException("Malformed license: " + name, e);
        }
    }
}
