package com.lorvelix.utils.encryptionModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Keeps values in the app's private SharedPreferences, each sealed with AES/GCM under a key that
 * the Android Keystore holds and makes on first use. A stored value is Base64(12-byte IV,
 * ciphertext and tag).
 */
public class SecureKeyStoreHelper {

    private static final String KEYSTORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "SecureKeyStoreHelper";
    private static final String PREFERENCES = "SecureKeyStoreHelper";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int GCM_IV_LENGTH = 12;
    private static final int GCM_T_LENGTH = 128;

    public static void setPlainText(Context context, String key, String value) throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException, NoSuchProviderException, InvalidAlgorithmParameterException, NoSuchPaddingException, InvalidKeyException {
        Key secretKey = loadKey();
        if (secretKey == null) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
            generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build());
            secretKey = generator.generateKey();
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The keystore chooses a fresh random IV for each encryption.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] sealed;
        try {
            sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IOException("Value could not be sealed", e);
        }
        byte[] iv = cipher.getIV();
        byte[] stored = ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
        preferences(context).edit().putString(key, Base64.encodeToString(stored, Base64.NO_WRAP)).apply();
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public static String getPlainText(Context context, String key) throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException, NoSuchPaddingException, InvalidKeyException {
        String stored = preferences(context).getString(key, null);
        if (stored == null)
            return null;
        byte[] data = Base64.decode(stored, Base64.NO_WRAP);
        Key secretKey = loadKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        try {
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(GCM_T_LENGTH, data, 0, GCM_IV_LENGTH));
            return new String(cipher.doFinal(data, GCM_IV_LENGTH, data.length - GCM_IV_LENGTH), StandardCharsets.UTF_8);
        } catch (InvalidKeyException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new IOException("Stored value could not be opened", e);
        }
    }

    public static void removeKey(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    private static Key loadKey() throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
        keyStore.load(null);
        return keyStore.getKey(KEY_ALIAS, null);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
