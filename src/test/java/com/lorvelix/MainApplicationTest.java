/*
 * Checks that MainApplication's host and Host.createModules are wired as the app expects: both
 * custom modules are built under their names, and the host runs without developer support, with
 * the new architecture and Hermes on and index as its JS main module.
 */
package com.lorvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void hostRegistersTheAppModules() {
        // Robolectric instantiates the application class named in the manifest, which is why this
        // cast holds.
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        MainReactNativeHost host = (MainReactNativeHost) application.getReactNativeHost();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Map<String, NativeModule> modules = Host.createModules(application, activity);
        assertTrue(modules.containsKey("NumberHelper"));
        assertTrue(modules.containsKey("WebServiceHelper"));
        assertFalse(host.getUseDeveloperSupport());
        assertTrue(host.isNewArchEnabled());
        assertTrue(host.isHermesEnabled());
        assertEquals("index", host.getJSMainModuleName());
    }
}
