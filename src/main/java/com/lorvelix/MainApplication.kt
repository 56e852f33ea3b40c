package com.lorvelix

import com.facebook.react.ReactNativeHost
import com.reactnativenavigation.NavigationApplication

/**
 * The application that Android creates from the manifest; its React Native host supplies the
 * packages.
 */
class MainApplication : NavigationApplication() {
    override val reactNativeHost: ReactNativeHost = MainReactNativeHost(this)
}
