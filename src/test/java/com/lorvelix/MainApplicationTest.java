package com.lorvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.shell.MainReactPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void hostRegistersTheAppModulesAfterTheAutolinkedPackage() {
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        MainReactNativeHost host = (MainReactNativeHost) application.getReactNativeHost();
        BridgeReactContext context = new BridgeReactContext(application);

        List<ReactPackage> packages = host.getPackages();
        assertTrue(packages.get(0) instanceof MainReactPackage);
        List<String> names = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            if (reactPackage instanceof BaseReactPackage)
                continue;
            for (NativeModule module : reactPackage.createNativeModules(context))
                names.add(module.getName());
        }
        assertEquals(List.of("NumberHelper", "WebServiceHelper"), names);
        assertFalse(host.getUseDeveloperSupport());
        assertEquals("index", host.getJSMainModuleName());
    }
}
