// Stand-in for the PackageList that React Native's Gradle autolinking generates: here the one
// autolinked package is React Native's own MainReactPackage.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.List;

public class PackageList {

    /**
     * Ignored here; the generated PackageList stores the application.
     */
    public PackageList(Application application) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(List.of(new MainReactPackage()));
    }
}
