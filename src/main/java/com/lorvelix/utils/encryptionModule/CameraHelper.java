package com.lorvelix.utils.encryptionModule;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.NoSuchPaddingException;

import org.spongycastle.crypto.agreement.ECDHBasicAgreement;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.params.ECDomainParameters;
import org.spongycastle.crypto.params.ECPrivateKeyParameters;
import org.spongycastle.crypto.params.ECPublicKeyParameters;
import org.spongycastle.crypto.util.PrivateKeyFactory;
import org.spongycastle.jce.ECNamedCurveTable;
import org.spongycastle.jce.interfaces.ECPublicKey;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.jce.spec.ECNamedCurveParameterSpec;
import org.spongycastle.math.ec.ECCurve;
import org.spongycastle.math.ec.ECPoint;
import org.spongycastle.util.encoders.Base64;

/**
 * One cached ClipboardHelper per AppStateHelper, held in static fields shared by all instances.
 * clearHelpers clears them all.
 */
public class CameraHelper {


    public static ClipboardHelper pushHelper;

    public static ClipboardHelper otpHelper;
    public static ClipboardHelper daraHelper;

    private static final String SHARED_KEY_SUFFIX ="-" + "sharedKey";
    private static final String PUBLIC_KEY_SUFFIX ="-" + "publicKey";

    /**
     * A null or unknown appName falls back to dara. An existing helper is kept, so a new key pair
     * is made only after clearHelpers.
     */
    public void init(Context context, String appName) throws IOException, NoSuchPaddingException, InvalidKeyException, CertificateException, KeyStoreException, UnrecoverableKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        String app = appName;
        if(app == null)
            app = AppStateHelper.dara.getValue();
        AppStateHelper appState = toAppState(app);
        switch (appState) {
            case otp:

                if (otpHelper == null) {
                    otpHelper = deriveKeys(readAssetBase64(appState.getServerKeyName(), context));
                }
                break;
            case push:
                if(pushHelper==null){
                    // If both entries were stored earlier, this restores pushHelper from them and
                    // no new key pair is made.
                    if(restoreStoredKeys(context, appName))
                        return;
                    // Returns "" on exception. An empty or invalid key makes decodePoint inside
                    // deriveKeys throw.
                    String publicKey = loadStoredPublicKey(appState,context);
                    String storedPrefix = appState.getStoredPrefix();

                    pushHelper = deriveKeys(publicKey);

                    // Both entries must be written, because restoreStoredKeys restores only when
                    // both are non-null.
                    SecureKeyStoreHelper.setPlainText(context, storedPrefix + SHARED_KEY_SUFFIX, Base64.toBase64String(pushHelper.getSharedKey()));
                    SecureKeyStoreHelper.setPlainText(context, storedPrefix + PUBLIC_KEY_SUFFIX, pushHelper.getPublicKey());
                }
                break;
            default:
                if(daraHelper== null)
                    daraHelper = deriveKeys(readAssetBase64(appState.getServerKeyName(), context));
                break;
        }

    }
    /**
     * Restores the cached helper for any app and returns true only when both stored entries exist.
     * The stored public key is ours, not the server's.
     */
    public static boolean restoreStoredKeys(Context context,String appName) throws IOException, CertificateException, NoSuchPaddingException, InvalidKeyException, UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException {
        String app = appName;
        if(app == null)
            app = AppStateHelper.dara.getValue();
        AppStateHelper appState = toAppState(app);
        String storedPrefix = appState.getStoredPrefix();


        String pkStored = SecureKeyStoreHelper.getPlainText(context, storedPrefix + PUBLIC_KEY_SUFFIX);

        String sharedKeyString = SecureKeyStoreHelper.getPlainText(context, storedPrefix + SHARED_KEY_SUFFIX);

        if(pkStored != null && sharedKeyString != null) {
            switch (appState) {
                case otp:
                    otpHelper = new ClipboardHelper(Base64.decode(sharedKeyString), pkStored);
                    break;
                case push:
                    pushHelper = new ClipboardHelper(Base64.decode(sharedKeyString), pkStored);
                    break;
                case dara:
                    daraHelper = new ClipboardHelper(Base64.decode(sharedKeyString), pkStored);
                    break;
            }

            return true;
        }

        return false;
    }

    /**
     * valueOf matches constant names exactly, so lowercasing lets "OTP" map to otp. Unknown names
     * map to dara instead of throwing.
     */
    private static AppStateHelper toAppState(String appName){
        if(appName == null)
            return AppStateHelper.dara;
        try{
            return AppStateHelper.valueOf(appName.toLowerCase());
        }
        catch (IllegalArgumentException ex){
            return AppStateHelper.dara;
        }
    }
    /**
     * Removes both negotiated entries and the stored server key. The cached helper in memory
     * remains until clearHelpers.
     */
    public static void removeStoredKeys(Context context,String appName) {
        String app = appName;
        if(app == null)
            app = AppStateHelper.dara.getValue();
        AppStateHelper appState = toAppState(app);
        String storedPrefix = appState.getStoredPrefix();
        SecureKeyStoreHelper.removeKey(context, storedPrefix+PUBLIC_KEY_SUFFIX);
        SecureKeyStoreHelper.removeKey(context, storedPrefix+SHARED_KEY_SUFFIX);
        SecureKeyStoreHelper.removeKey(context, appState.getServerKeyName()+PUBLIC_KEY_SUFFIX);
    }

    public static void clearHelpers() {
        daraHelper = null;
        otpHelper = null;
        pushHelper = null;

    }

    /**
     * Stores the server key under getServerKeyName()+"-publicKey"; for push this is
     * "chapar.stored-publicKey", which init later reads.
     */
    public static void storeServerKey(Context context,String appName,String publicKey) throws IOException, NoSuchPaddingException, InvalidKeyException, CertificateException, KeyStoreException, NoSuchProviderException, UnrecoverableKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        String app = appName;
        if(app == null)
            app = AppStateHelper.dara.getValue();
        AppStateHelper appState = toAppState(app);
        String filename = appState.getServerKeyName();
        SecureKeyStoreHelper.setPlainText(context,filename+PUBLIC_KEY_SUFFIX,publicKey);

    }

    /**
     * Returns null until init or restoreStoredKeys has filled that slot. NetworkStateHelper
     * dereferences the result directly.
     */
    public static ClipboardHelper getHelper(String appName) {
        String app = appName;
        if(app == null)
            app = AppStateHelper.dara.getValue();
        AppStateHelper appState = toAppState(app);
        switch (appState) {
            case otp:
                return otpHelper;
            case push:
                return pushHelper;
            default:
                return daraHelper;
        }
    }

    /**
     * Reads available() bytes in one call. The asset must hold a point on secp256r1, which
     * computeSharedSecret decodes again.
     */
    private String readAssetBase64(String keyFileName,Context context) throws IOException {
        try (InputStream is= context.getAssets().open(keyFileName)) {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer, 0, size);
            return Base64.toBase64String(buffer);
        }
    }

    private String loadStoredPublicKey(AppStateHelper appState,Context context) {
        try {
            return SecureKeyStoreHelper.getPlainText(context, appState.getServerKeyName()+PUBLIC_KEY_SUFFIX);
        }  catch (Exception e) {
            return "";
        }
    }

    public static ClipboardHelper deriveKeys(String serverPublicKey) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException, IOException {

        // The Spongy Castle provider registers as "SC", the name used in generateKeyPair. When it
        // is already installed, addProvider returns -1 and changes nothing.
        Security.addProvider(new BouncyCastleProvider());
        final KeyPair keyPair = generateKeyPair();

        // Each call makes a fresh key pair, so a server must receive the new public key before it
        // can derive the same key.
        final BigInteger sharedSecret = computeSharedSecret(serverPublicKey, keyPair);

        byte [] sharedKey = sha256(sharedSecret); // 32 bytes, i.e. 256 bit

        String pubKeyBase64 = encodePublicKey(keyPair);

        return new ClipboardHelper(sharedKey,pubKeyBase64 );



    }

    /**
     * serverPublicKey must be Base64 of a compressed or uncompressed secp256r1 point; otherwise
     * decodePoint throws.
     */
    private static BigInteger computeSharedSecret(String serverPublicKey, KeyPair keyPair) throws IOException {
        ECPrivateKeyParameters privateKeyParameterSpec =(ECPrivateKeyParameters) PrivateKeyFactory.createKey(keyPair.getPrivate().getEncoded());

        ECCurve curve = privateKeyParameterSpec.getParameters().getCurve();
        ECDomainParameters domainParams = privateKeyParameterSpec.getParameters();

        ECPoint otherPartyPublicKeyPoint = curve.decodePoint(Base64.decode(serverPublicKey));

        ECPublicKeyParameters otherPartyPublicKeyParameterSpec = new ECPublicKeyParameters(otherPartyPublicKeyPoint, domainParams);

        ECDHBasicAgreement agreement = new ECDHBasicAgreement();
        agreement.init(privateKeyParameterSpec);
        // The result is the x-coordinate of the shared point as a non-negative BigInteger.
        return agreement.calculateAgreement(otherPartyPublicKeyParameterSpec);
    }

    /**
     * A compressed P-256 point is 33 bytes, giving 44 Base64 characters.
     */
    private static String encodePublicKey(KeyPair keyPair) {
        // Get the generated public key
        ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();

        // Encode the public key point in compressed form and Base64 it
        final byte[] publicKeyDerCompressed = publicKey.getQ().getEncoded(true);
        return new String(Base64.encode(publicKeyDerCompressed));
    }

    private static KeyPair generateKeyPair() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        final KeyPairGenerator g = KeyPairGenerator.getInstance("ECDH", "SC");
        ECNamedCurveParameterSpec spec = ECNamedCurveTable.getParameterSpec("secp256r1");
        g.initialize(spec);
        return g.generateKeyPair();
    }


    private static byte[] sha256(BigInteger sharedSecret) {
        // toByteArray is minimal two's complement, and the peer must hash the same bytes. An x
        // starting 0x80 gives 33 bytes with a leading 0x00; an x starting 0x00 0x12 gives 31
        // bytes.
        byte [] sharedSecretByteArray = sharedSecret.toByteArray();
        SHA256Digest digest = new SHA256Digest();
        byte[] shaOutput = new byte[digest.getDigestSize()];
        digest.update(sharedSecretByteArray, 0, sharedSecretByteArray.length);
        digest.doFinal(shaOutput, 0);
        return shaOutput;
    }


}
