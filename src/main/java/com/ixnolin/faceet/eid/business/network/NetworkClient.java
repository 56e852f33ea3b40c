package com.ixnolin.faceet.eid.business.network;

import com.ixnolin.faceet.eid.business.exceptions.PKIException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Asks the licence server whether a licence is valid.
 */
public final class NetworkClient {

    /** System property that holds the licence server's URL. */
    public static final String LICENSE_SERVER_URL = "faceet.license.url";
    private static final String DEFAULT_LICENSE_SERVER_URL = "http://localhost:8790/license/validate";
    private static final int TIMEOUT_SECONDS = 15;

    private NetworkClient() {
    }

    /**
     * Posts the licence's fields as JSON, off the calling thread, and waits for the answer. Only
     * HTTP 200 accepts the licence; any other answer, or none, throws.
     */
    public static void validate(String payload, String appId, String customerId, String signature) throws PKIException {
        String body;
        try {
            body = new JSONObject()
                    .put("payload", payload)
                    .put("appId", appId)
                    .put("customerId", customerId)
                    .put("signature", signature)
                    .toString();
        } catch (JSONException e) {
            throw new PKIException("License could not be sent", e);
        }
        String url = System.getProperty(LICENSE_SERVER_URL, DEFAULT_LICENSE_SERVER_URL);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        int status;
        try {
            status = executor.submit(() -> post(url, body)).get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (ExecutionException | TimeoutException e) {
            throw new PKIException("License server did not answer", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new PKIException("License validation was interrupted", e);
        } finally {
            executor.shutdownNow();
        }
        if (status != HttpURLConnection.HTTP_OK)
            throw new PKIException("License was refused: HTTP " + status);
    }

    private static int post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_SECONDS * 1000);
            connection.setReadTimeout(TIMEOUT_SECONDS * 1000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
