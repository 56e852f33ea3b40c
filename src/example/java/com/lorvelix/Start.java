package com.lorvelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.NativeModule;
import com.ixnolin.faceet.eid.app.activities.EIDActivity;
import com.ixnolin.faceet.eid.app.activities.EIDActivity.Configuration;
import com.lorvelix.stubs.AndroidKeyStoreProvider;
import com.lorvelix.utils.deviceCheck.WebServiceHelper;
import com.lorvelix.utils.encryptionModule.NumberHelper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * Starts the app under Robolectric, its host here: Android creates MainApplication from the
 * manifest and Host does React Native's part. Prints each native module's name, then what the
 * modules and the eID screen give for the command line's input:
 * TEXT FINGERPRINT_LIST LOCALE LICENCE.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final String ARGUMENTS = "start.arguments";

    public static void main(String[] args) {
        if (args.length != 4) {
            System.err.println("usage: Start TEXT FINGERPRINT_LIST FA|EN LICENCE");
            System.exit(2);
        }
        // Robolectric runs the app in its own class loader: the input goes there as a property.
        System.setProperty(ARGUMENTS, String.join("\n", args));
        boolean passed = true;
        for (Failure failure : JUnitCore.runClasses(Start.class).getFailures()) {
            System.err.println(failure.getTrace());
            passed = false;
        }
        System.exit(passed ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String[] args = System.getProperty(ARGUMENTS).split("\n", -1);
        AndroidKeyStoreProvider.install();
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        Map<String, NativeModule> modules = Host.createModules(application, caller);
        for (String name : modules.keySet())
            System.out.println("module " + name);

        NumberHelper numberHelper = (NumberHelper) modules.get("NumberHelper");
        Host.Result sealed = new Host.Result();
        numberHelper.encodeOrder(args[0], "dara", sealed);
        System.out.println("NumberHelper.encodeOrder: " + sealed);
        Host.Result opened = new Host.Result();
        numberHelper.splitUser((String) sealed.value, "dara", opened);
        System.out.println("NumberHelper.splitUser: " + opened);
        Host.Result publicKey = new Host.Result();
        numberHelper.startToken("dara", publicKey);
        System.out.println("NumberHelper.startToken: " + publicKey);

        Host.Result fingerprint = new Host.Result();
        ((WebServiceHelper) modules.get("WebServiceHelper"))
                .splitOrder(Base64.getEncoder().encodeToString(args[1].getBytes(StandardCharsets.UTF_8)), fingerprint);
        System.out.println("WebServiceHelper.splitOrder: " + fingerprint);

        caller.startActivityForResult(new Intent(caller, EIDActivity.class)
                .putExtra("MELLI_CODE", "0012345678")
                .putExtra("CONFIGURATION", new Configuration(Configuration.Locale.valueOf(args[2]), args[3])), 1);
        Intent launch = shadowOf(caller).getNextStartedActivityForResult().intent;
        ShadowActivity eid = shadowOf(Robolectric.buildActivity(EIDActivity.class, launch).setup().get());
        System.out.println("EIDActivity result code: " + eid.getResultCode());
        Bundle extras = eid.getResultIntent().getExtras();
        for (String key : extras.keySet())
            System.out.println("EIDActivity result " + key + ": " + extras.get(key));
    }
}
