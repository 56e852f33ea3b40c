/*
 * Checks NumberHelper's sealing against an independent decryption: text sealed under the dara, otp
 * and push names must open again through the module, a server holding the dara private key must
 * open it with SpongyCastle and AES-GCM, and altered ciphertext must be refused. settle runs each
 * module call against a Host.Result and returns what it resolved. setUp installs the in-memory
 * keystore before the module is built.
 */
package com.lorvelix.utils.encryptionModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.lorvelix.Host;
import com.lorvelix.MainApplication;
import com.lorvelix.stubs.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.spongycastle.jce.ECNamedCurveTable;
import org.spongycastle.jce.spec.ECNamedCurveParameterSpec;
import org.spongycastle.math.ec.ECPoint;
import org.spongycastle.util.encoders.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class NumberHelperTest {

    /** The private half of src/main/assets/ekey.ecc.secret, which only the bank server holds. */
    private static final BigInteger DARA_SERVER_KEY =
            new BigInteger("36c027c7afda2b664118b62dbbed33d75ccce118821c4594536a97bfbe942ff7", 16);
    /**
     * Our public key is decoded as a point on this curve, so the module must use the same one,
     * NIST P-256.
     */
    private static final ECNamedCurveParameterSpec CURVE = ECNamedCurveTable.getParameterSpec("secp256r1");

    private NumberHelper numberHelper;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        numberHelper = (NumberHelper) Host.createModules((MainApplication) activity.getApplication(), activity).get("NumberHelper");
        // processFile runs once before every test, and the push test runs it again after storing
        // and after removing a key, before checking with buildItemOnce.
        numberHelper.processFile(new Host.Result());
    }

    @Test
    public void daraAndOtpTextComesBackAndTheServerReadsIt() throws Exception {
        for (String name : new String[]{"dara", "otp"}) {
            String sealed = encodeOrder("transfer 1000 to 6037", name);
            assertEquals("transfer 1000 to 6037", settle(p -> numberHelper.splitUser(sealed, name, p)));
        }

        // As the bank server: the key is SHA-256 of the ECDH agreement with our public key.
        String sealed = encodeOrder("balance", "dara");
        String ourKey = (String) settle(p -> numberHelper.startToken("dara", p));
        ECPoint ours = CURVE.getCurve().decodePoint(Base64.decode(ourKey));
        BigInteger agreement = ours.multiply(DARA_SERVER_KEY).normalize().getAffineXCoord().toBigInteger();
        // The AES key is SHA-256 over BigInteger.toByteArray of the shared x coordinate, a
        // sign-padded form that can be 33 bytes or shorter than 32, which the module must produce
        // too for this decryption to work.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(agreement.toByteArray());
        byte[] data = Base64.decode(sealed);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The sealed bytes are a 12-byte nonce followed by ciphertext with a 128-bit tag: sealing
        // "balance", 7 bytes, gives 12 + 7 + 16 = 35 bytes.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
        assertEquals("balance", new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8));
    }

    @Test
    public void pushKeyIsNegotiatedStoredRestoredAndRemoved() throws Exception {
        // The server's point is a fixed multiple of the generator, sent uncompressed as 65 bytes:
        // a 0x04 prefix and two 32-byte coordinates.
        ECPoint serverPoint = CURVE.getG().multiply(new BigInteger("1234567890abcdef", 16)).normalize();
        assertEquals(true, settle(p -> numberHelper.encodeRequest("push", Base64.toBase64String(serverPoint.getEncoded(false)), p)));
        String sealed = encodeOrder("push token", "push");

        settle(numberHelper::processFile);
        assertEquals(true, settle(p -> numberHelper.buildItemOnce("push", p)));
        assertEquals("push token", settle(p -> numberHelper.splitUser(sealed, "push", p)));

        assertEquals(true, settle(p -> numberHelper.stopUser("push", p)));
        settle(numberHelper::processFile);
        assertEquals(false, settle(p -> numberHelper.buildItemOnce("push", p)));
    }

    @Test
    public void alteredCiphertextIsRejected() throws Exception {
        byte[] data = Base64.decode(encodeOrder("pay", "dara"));
        // Flipping the low bit of the last byte alters the GCM tag, so authentication fails and
        // the module rejects.
        data[data.length - 1] ^= 1;
        Host.Result result = new Host.Result();
        numberHelper.splitUser(Base64.toBase64String(data), "dara", result);
        assertEquals("Decrypt Failed", result.errorCode);
    }

    private String encodeOrder(String text, String name) throws Exception {
        String sealed = (String) settle(p -> numberHelper.encodeOrder(text, name, p));
        assertNotEquals(text, sealed);
        return sealed;
    }

    /**
     * Unlike BiConsumer, run may throw checked exceptions, so the lambdas passed to settle can
     * too.
     */
    private interface Call {
        void run(Host.Result promise) throws Exception;
    }

    /** Runs a module method and returns what its promise resolved with. */
    private static Object settle(Call call) throws Exception {
        Host.Result result = new Host.Result();
        call.run(result);
        assertEquals("resolved " + result.value, result.toString());
        return result.value;
    }
}
