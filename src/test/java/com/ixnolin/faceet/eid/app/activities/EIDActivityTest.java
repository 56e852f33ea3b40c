/*
 * Drives EIDActivity under Robolectric and checks the result it finishes with: cancelled with code
 * 1 when the configuration is missing or its licence fails, code 2 on a device whose build tags
 * mark it rooted, and a relayed error or enrollment status when a new intent arrives. Before each
 * test a LicenseServer starts on a free port and its URL goes into a system property that the
 * @After method clears again. launch builds every start intent, and assertLicenceError holds the
 * shared checks for a licence failure.
 */
package com.ixnolin.faceet.eid.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.ixnolin.faceet.eid.app.activities.EIDActivity.Configuration;
import com.ixnolin.faceet.eid.business.network.NetworkClient;
import com.lorvelix.stubs.LicenseServer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class EIDActivityTest {

    private HttpServer licenseServer;

    @Before
    public void startLicenseServer() throws Exception {
        // Port 0 lets the OS pick a free port, so runs never collide on a fixed one; the real port
        // is read back from the server's address just below.
        licenseServer = LicenseServer.start(0);
        // Set before any activity is launched, so the licence check made during setup() goes to
        // this refusing server.
        System.setProperty(NetworkClient.LICENSE_SERVER_URL,
                "http://localhost:" + licenseServer.getAddress().getPort() + "/license/validate");
    }

    @After
    public void stopLicenseServer() {
        licenseServer.stop(0);
        System.clearProperty(NetworkClient.LICENSE_SERVER_URL);
    }

    @Test
    public void missingConfigurationIsALicenceError() {
        assertLicenceError(launch(null).get());
    }

    @Test
    public void licencesThatFailTheCheckAreLicenceErrors() throws Exception {
        String wellFormed = license("{\"key\":\"MFkw\",\"customer\":\"c-42\"}", "com.lorvelix", "c-42");
        String otherCustomer = license("{\"key\":\"MFkw\",\"customer\":\"c-42\"}", "com.lorvelix", "c-7");
        // The refusal counter is static and counts for the whole process, so the test compares
        // against this snapshot rather than against zero.
        int refusals = LicenseServer.refusals();
        for (String license : new String[]{wellFormed, otherCustomer, "not base64!"})
            assertLicenceError(launch(new Configuration(Configuration.Locale.FA, license)).get());
        // Of the three licences only wellFormed is expected to make a request: otherCustomer gives
        // customerId c-7 beside a payload naming c-42, and the last is not Base64, so both fail
        // without reaching the server.
        assertEquals("only the well-formed licence reaches the server", refusals + 1, LicenseServer.refusals());
    }

    @Test
    public void rootedDeviceIsRefused() throws Exception {
        ShadowBuild.setTags("release-keys,test-keys");
        // The server refuses every licence, yet the expected code is 2, not the licence error's 1,
        // so the root refusal has to decide the result.
        ShadowActivity result = shadowOf(launch(new Configuration(Configuration.Locale.EN, license("c-42", "app", "c-42"))).get());
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        assertEquals("2", result.getResultIntent().getStringExtra(EIDActivity.ERROR_CODE));
        assertEquals("This device is rooted", result.getResultIntent().getStringExtra(EIDActivity.ERROR_MESSAGE));
    }

    @Test
    public void newIntentRelaysAnErrorOrTheEnrollmentStatus() {
        ActivityController<EIDActivity> controller = launch(null);
        ShadowActivity result = shadowOf(controller.get());

        // Both newIntent calls reach the activity launched above, and the shadow reports the
        // latest setResult, so each check sees only what that intent produced.
        controller.newIntent(new Intent().putExtra(EIDActivity.ERROR_CODE, "E-17").putExtra(EIDActivity.ERROR_MESSAGE, "Face did not match"));
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        assertEquals("E-17", result.getResultIntent().getStringExtra(EIDActivity.ERROR_CODE));
        assertEquals("Face did not match", result.getResultIntent().getStringExtra(EIDActivity.ERROR_MESSAGE));

        controller.newIntent(new Intent().putExtra(EIDActivity.IS_ENROLLED, false));
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The default passed here is true, so reading false proves the extra was really relayed.
        assertEquals(false, result.getResultIntent().getBooleanExtra(EIDActivity.IS_ENROLLED, true));
    }

    /** Starts the screen as a caller does, with the extras carried through a Parcel. */
    private static ActivityController<EIDActivity> launch(Configuration configuration) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EIDActivity.class).putExtra("MELLI_CODE", "0012345678");
        if (configuration != null)
            intent.putExtra("CONFIGURATION", configuration);
        // Writing the intent to a Parcel and reading it back sends Configuration through its
        // Parcelable code, as happens when the intent crosses processes.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        received.setExtrasClassLoader(EIDActivity.class.getClassLoader());
        return Robolectric.buildActivity(EIDActivity.class, received).setup();
    }

    private static void assertLicenceError(EIDActivity activity) {
        ShadowActivity result = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        assertEquals("1", result.getResultIntent().getStringExtra(EIDActivity.ERROR_CODE));
        assertEquals("Invalid license, CODE: 1", result.getResultIntent().getStringExtra(EIDActivity.ERROR_MESSAGE));
    }

    /**
     * The licence is Base64 of a JSON object with payload, appId, customerId and a fixed
     * signature; for example, license("c-42", "app", "c-42") encodes those four keys in whatever
     * order JSONObject writes them.
     */
    private static String license(String payload, String appId, String customerId) throws Exception {
        String json = new JSONObject().put("payload", payload).put("appId", appId)
                .put("customerId", customerId).put("signature", "c2lnbmF0dXJl").toString();
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}
