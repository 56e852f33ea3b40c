package com.lorvelix.utils.encryptionModule;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.util.encoders.Base64;

/**
 * AES-GCM using the SHA-256 output from CameraHelper, so the key is 32 bytes (AES-256).
 */
public class NetworkStateHelper {

    private static final String ALGORITHM = "AES/GCM/NoPadding";

    private static final int GCM_T_LENGTH = 128;
    private static final int GCM_IV_LENGTH = 12;

    /**
     * Output is Base64(12-byte nonce, ciphertext, 16-byte tag). For example, 5 UTF-8 bytes give
     * 12+5+16 = 33 bytes, which is 44 characters. The same key is reused, so each call needs a
     * fresh random nonce.
     */
    public static String encrypt(String plainText ,String appName) throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        final Cipher cipher = Cipher.getInstance(ALGORITHM, "SC");

        byte [] sharedKey = CameraHelper.getHelper(appName).getSharedKey();

        SecretKeySpec skey = new SecretKeySpec(sharedKey, "AES");

        // generate a random nonce
        byte[] nonce = new byte[GCM_IV_LENGTH];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(nonce);

        cipher.init(Cipher.ENCRYPT_MODE,skey,new GCMParameterSpec(GCM_T_LENGTH,nonce));

        byte[] ciphertext = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

        // prepend the nonce to the ciphertext

        ByteBuffer byteBuffer = ByteBuffer.allocate(nonce.length + ciphertext.length);
        byteBuffer.put(nonce);
        byteBuffer.put(ciphertext);
        return new String(Base64.encode(byteBuffer.array()));
    }

    /**
     * Inverse of encrypt. The first 12 bytes are the nonce and the rest is ciphertext plus
     * tag. Input under 28 decoded bytes fails, and a tag mismatch throws AEADBadTagException, a
     * BadPaddingException.
     */
    public static String decrypt(String responseBase64, String appName) throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

        final Cipher cipher = Cipher.getInstance(ALGORITHM, "SC");

        byte [] sharedKey = CameraHelper.getHelper(appName).getSharedKey();
        SecretKeySpec skey = new SecretKeySpec(sharedKey, "AES");

        // the first GCM_IV_LENGTH bytes of the decoded input are the nonce

        byte [] nonceAndCiphertext = Base64.decode(responseBase64);

        //Apply Nonce to decryption

        cipher.init(Cipher.DECRYPT_MODE, skey,
                new GCMParameterSpec(GCM_T_LENGTH, nonceAndCiphertext, 0, GCM_IV_LENGTH));

        return new String(cipher.doFinal(nonceAndCiphertext,GCM_IV_LENGTH,nonceAndCiphertext.length- GCM_IV_LENGTH));
    }

}
