// Stand-in for react-native-navigation's NavigationApplication: that library's Android side ships
// only as Gradle sources. Here it is a plain Application that is a ReactApplication.
package com.reactnativenavigation;

import android.app.Application;

import com.facebook.react.ReactApplication;

/**
 * Lacks the library's onCreate setup.
 */
public abstract class NavigationApplication extends Application implements ReactApplication {
}
