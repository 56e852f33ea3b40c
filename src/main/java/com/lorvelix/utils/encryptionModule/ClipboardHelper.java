package com.lorvelix.utils.encryptionModule;

/**
 * Pairs the derived AES key with our Base64 public key. getSharedKey returns the array itself, not
 * a copy.
 */
public class ClipboardHelper {
    private byte[] sharedKey;
    private String publicKey;

    public ClipboardHelper(byte[] sharedKey, String publicKey) {
        this.sharedKey = sharedKey;
        this.publicKey = publicKey;
    }

    public byte[] getSharedKey() {
        return sharedKey;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
