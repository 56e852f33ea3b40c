package com.lorvelix;

import android.app.Activity;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.internal.AndroidChoreographerProvider;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.modules.core.ReactChoreographer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The React Native host's part, as far as this code needs it: makes the native modules of every
 * package that the app's ReactNativeHost gives, and passes promises to their methods.
 */
public final class Host {

    private Host() {
    }

    /**
     * Makes each package's modules with a ReactApplicationContext whose current activity is set:
     * a BaseReactPackage by name from its module infos, any other package all at once.
     */
    public static Map<String, NativeModule> createModules(MainApplication application, Activity activity) {
        // ReactInstanceManager does this before it makes the modules: the animated module needs it.
        ReactChoreographer.initialize(AndroidChoreographerProvider.getInstance());
        ReactApplicationContext context = new BridgeReactContext(application);
        context.onHostResume(activity);
        Map<String, NativeModule> modules = new LinkedHashMap<>();
        for (ReactPackage reactPackage : ((MainReactNativeHost) application.getReactNativeHost()).getPackages()) {
            if (reactPackage instanceof BaseReactPackage) {
                for (ReactModuleInfo info : ((BaseReactPackage) reactPackage).getReactModuleInfoProvider().getReactModuleInfos().values()) {
                    NativeModule module = reactPackage.getModule(info.name(), context);
                    if (module != null)
                        modules.put(module.getName(), module);
                }
            } else {
                for (NativeModule module : reactPackage.createNativeModules(context))
                    modules.put(module.getName(), module);
            }
        }
        return modules;
    }

    /**
     * A Promise as the bridge passes one; it keeps what the method settled it with.
     */
    public static final class Result implements Promise {
        public boolean settled;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public Throwable error;

        @Override
        public void resolve(Object value) {
            settled = true;
            this.value = value;
        }

        @Override
        public void reject(String code, String message) {
            reject(code, message, null, null);
        }

        @Override
        public void reject(String code, Throwable throwable) {
            reject(code, null, throwable, null);
        }

        @Override
        public void reject(String code, String message, Throwable throwable) {
            reject(code, message, throwable, null);
        }

        @Override
        public void reject(Throwable throwable) {
            reject(null, null, throwable, null);
        }

        @Override
        public void reject(Throwable throwable, WritableMap userInfo) {
            reject(null, null, throwable, userInfo);
        }

        @Override
        public void reject(String code, WritableMap userInfo) {
            reject(code, null, null, userInfo);
        }

        @Override
        public void reject(String code, Throwable throwable, WritableMap userInfo) {
            reject(code, null, throwable, userInfo);
        }

        @Override
        public void reject(String code, String message, WritableMap userInfo) {
            reject(code, message, null, userInfo);
        }

        @Override
        public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
            settled = true;
            errorCode = code;
            errorMessage = message != null ? message : throwable != null ? throwable.getMessage() : null;
            error = throwable;
        }

        @Override
        public void reject(String message) {
            reject(null, message, null, null);
        }

        @Override
        public String toString() {
            if (!settled)
                return "pending";
            return errorCode == null && errorMessage == null && error == null
                    ? "resolved " + value : "rejected " + errorCode + ": " + errorMessage;
        }
    }
}
