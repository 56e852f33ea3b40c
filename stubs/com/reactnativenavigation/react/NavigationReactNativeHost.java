// Stand-in for react-native-navigation's NavigationReactNativeHost: that library's Android side
// ships only as Gradle sources. A ReactNativeHost with the flags that MainReactNativeHost overrides.
package com.reactnativenavigation.react;

import com.facebook.react.ReactNativeHost;
import com.reactnativenavigation.NavigationApplication;

public abstract class NavigationReactNativeHost extends ReactNativeHost {

    public NavigationReactNativeHost(NavigationApplication application) {
        super(application);
    }

    protected boolean isNewArchEnabled() {
        return false;
    }

    protected Boolean isHermesEnabled() {
        return null;
    }
}
