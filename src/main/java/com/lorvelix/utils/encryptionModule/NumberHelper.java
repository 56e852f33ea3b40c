package com.lorvelix.utils.encryptionModule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Native module that hands each JavaScript call to CameraHelper or NetworkStateHelper and settles
 * the promise with the outcome.
 */
public class NumberHelper extends ReactContextBaseJavaModule {
    //registers this java module
    public NumberHelper(ReactApplicationContext reactContext) {
        super(reactContext);

    }
    //returns the name of this module
    @Override
    public String getName() {
        //the name this module is exposed under on JavaScript, as NativeModules.NumberHelper
        return "NumberHelper";
    }


    // callable from JavaScript; resolves with the result of NetworkStateHelper.encrypt.
    @ReactMethod
    public void encodeOrder (String data, String appName, Promise promise) throws CertificateException, KeyStoreException, UnrecoverableKeyException {
        try {
            CameraHelper keyPairHelper = new CameraHelper();
            // Runs with the same appName on every call, before encrypt.
            // getCurrentActivity() can be null when no activity is attached, and it is passed on
            // unchanged.
            keyPairHelper.init(getCurrentActivity(), appName);
            String response = NetworkStateHelper.encrypt(data, appName);
            promise.resolve(response);
        } catch (IOException | NoSuchPaddingException | NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            // Only the exceptions listed in the catch reject the promise. Those in the throws
            // clause leave the method instead.
            promise.reject("Encrypt Failed", e);
        }
    }

    // callable from JavaScript; resolves with the result of NetworkStateHelper.decrypt.
    @ReactMethod
    public void splitUser (String data, String appName, Promise promise) throws CertificateException, KeyStoreException, UnrecoverableKeyException {
        try {
            CameraHelper keyPairHelper = new CameraHelper();
            // Runs with the same appName on every call, before decrypt.
            keyPairHelper.init(getCurrentActivity(), appName);
            String response = NetworkStateHelper.decrypt(data, appName);
            promise.resolve(response);
        } catch (IOException | NoSuchPaddingException | NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            // Same split as encodeOrder: exceptions in the catch reject the promise, and the rest
            // propagate.
            promise.reject("Decrypt Failed", e);
        }
    }

    @ReactMethod
    public void startToken(String name,Promise promise) throws InvalidKeyException, NoSuchPaddingException, CertificateException, KeyStoreException, UnrecoverableKeyException {
        try {
            CameraHelper keyPairHelper = new CameraHelper();
            keyPairHelper.init(getCurrentActivity(), name);
            // Resolves with the value of getPublicKey() on the object getHelper(name)
            // returns, after init for that name.
            promise.resolve(CameraHelper.getHelper(name).getPublicKey());
        } catch (IOException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchProviderException e) {
            promise.reject("Start Token Failed", e);
        }

    }

    @ReactMethod
    public void buildItemOnce(String appName ,Promise promise) throws IOException, InvalidKeyException, NoSuchPaddingException, CertificateException, UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException {
        try {
            promise.resolve(CameraHelper.restoreStoredKeys(getCurrentActivity(), appName));

        } catch (Exception e) {
            // Any exception resolves with false instead of rejecting, so JavaScript sees a boolean
            // either way.
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void stopUser(String name,Promise promise) {
        CameraHelper.removeStoredKeys(getCurrentActivity(),name);
        // Resolves true unconditionally once CameraHelper.removeStoredKeys returns.
        promise.resolve(true);
    }

    // callable from JavaScript; resolves with true once CameraHelper.storeServerKey returns.
    @ReactMethod
    public void encodeRequest (String appName,String publicKey,Promise promise) throws IOException, NoSuchPaddingException, InvalidKeyException, CertificateException, KeyStoreException, NoSuchProviderException, UnrecoverableKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        CameraHelper.storeServerKey(getCurrentActivity(),appName,publicKey);
        promise.resolve(true);
    }

    @ReactMethod
    public void processFile(Promise promise) throws IOException, NoSuchPaddingException, InvalidKeyException, CertificateException, KeyStoreException, NoSuchProviderException, UnrecoverableKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        CameraHelper.clearHelpers();
        // Resolves true only if clearHelpers returns. Any exception it throws propagates.
        promise.resolve(true);
    }

}
