/*
 * Configures the React Native host that the navigation library's host class builds on. It turns
 * developer support off, reports both the new architecture and Hermes as enabled, and names
 * "index" as the JavaScript entry module. getPackages starts from the autolinked package list and
 * then appends app-specific and third-party packages by hand, so their native modules become
 * reachable from JavaScript.
 */
package com.lorvelix

import com.lorvelix.utils.cardScan.CardScannerPackage
import com.lorvelix.utils.cardToServer.CardToServerPackage
import com.lorvelix.utils.checkVpnStatus.CheckVpnStatusPackage
import com.lorvelix.utils.credentials.CredentialPackage
import com.lorvelix.utils.deviceCheck.ConnectionHelper
import com.lorvelix.utils.deviceInfo.DeviceInfoPackage
import com.lorvelix.utils.encryptionModule.ConfigManager
import com.lorvelix.utils.exitAppModule.ExitAppPackage
import com.lorvelix.utils.faceet.FaceetPackage
import com.lorvelix.utils.flagSecure.FlagSecurePackage
import com.lorvelix.utils.logoutInSplashHandle.LogoutInSplashHandlePackage
import com.lorvelix.utils.mozipModule.MozipPackage
import com.lorvelix.utils.recorder.RecorderPackage
import com.lorvelix.utils.smsConsent.SmsConsentPackage
import com.lorvelix.utils.smsRetriever.SmsRetrieverPackage
import com.dieam.reactnativepushnotification.ReactNativePushNotificationPackage
import com.facebook.react.PackageList
import com.facebook.react.ReactPackage
import com.reactnativenavigation.react.NavigationReactNativeHost
import com.rt2zz.reactnativecontacts.ReactNativeContacts

class MainReactNativeHost(application: MainApplication) :
    NavigationReactNativeHost(application) {
    /**
     * Because this returns a constant false, the dev menu and packager connection are off in every
     * build type, and the bundled JavaScript is used instead.
     */
    override fun getUseDeveloperSupport(): Boolean {
        return false
    }

    private val isNewArchEnabled = true
    override fun isNewArchEnabled(): Boolean {
        return isNewArchEnabled
    }

    private val isHermesEnabled = true
    /**
     * The override's signature requires a nullable Boolean, but this getter always returns the
     * non-null field value true.
     */
    override fun isHermesEnabled(): Boolean? {
        return isHermesEnabled
    }

    override fun getPackages(): List<ReactPackage> {
        // The autolinked packages come first. The list is copied into a mutable list so the manual
        // packages below can be appended after them.
        val packages: MutableList<ReactPackage> = PackageList(application).packages.toMutableList()

        // Packages that cannot be autolinked yet can be added manually here
        packages.add(FaceetPackage())
        packages.add(DeviceInfoPackage())
        packages.add(CredentialPackage())
        packages.add(CardScannerPackage())
        // The list holds ReactPackage, so ConfigManager and ConnectionHelper must implement
        // ReactPackage to be added here, despite their names.
        packages.add(ConfigManager())
        packages.add(RecorderPackage())
        packages.add(ExitAppPackage())
        packages.add(FlagSecurePackage())
        packages.add(ConnectionHelper())
        packages.add(CheckVpnStatusPackage())
        packages.add(SmsRetrieverPackage())
        packages.add(SmsConsentPackage())
        packages.add(ReactNativeContacts())
        packages.add(LogoutInSplashHandlePackage())
        packages.add(MozipPackage())
        packages.add(CardToServerPackage())
        packages.add(ReactNativePushNotificationPackage())

        return packages
    }

    /**
     * This is the module name the host uses to locate the JavaScript entry point.
     */
    override fun getJSMainModuleName(): String {
        return "index"
    }
}
