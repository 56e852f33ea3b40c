/*
 * Tests the WebServiceHelper module's checks through the promises they settle: commands are faked
 * as shell scripts on PATH, packages through Robolectric's package manager, files through a
 * temporary folder and the build fingerprint through ShadowBuild. Each test takes the module from
 * Host.createModules, and each check that takes a list gets it through call, which Base64-encodes
 * it and insists the promise resolved.
 */
package com.lorvelix.utils.deviceCheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.facebook.react.bridge.Promise;
import com.lorvelix.Host;
import com.lorvelix.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.BiConsumer;

/**
 * The checks that run commands find them on the PATH that surefire gives this process: a folder
 * in which each test writes the scripts it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceHelperTest {

    /**
     * Three lines in the format mount prints: /system read-only, /data read-write and /dev
     * read-only.
     */
    private static final String MOUNT_TABLE =
            "/dev/block/dm-0 on /system type ext4 (ro,tip)\n"
                    + "/dev/block/dm-5 on /data type f2fs (rw,seclabel,nosuid)\n"
                    + "tmpfs on /dev type tmpfs (ro,seclabel)\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The whole PATH value is taken as one folder, so these tests rely on PATH naming a single
     * directory, which setUp creates if it is missing.
     */
    private final File path = new File(System.getenv("PATH"));
    private WebServiceHelper helper;

    @Before
    public void setUp() {
        path.mkdirs();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = (WebServiceHelper) Host.createModules((MainApplication) activity.getApplication(), activity).get("WebServiceHelper");
    }

    @After
    public void removeScripts() {
        // Deleting every script after each test keeps a command faked by one test, such as su,
        // from being found by the next.
        for (File script : path.listFiles())
            script.delete();
    }

    /**
     * The script waits on its input, so the timeout bounds the test should that input never be
     * closed.
     */
    @Test(timeout = 20000)
    public void suFoundWhenItRunsWhateverItsExitCode() throws IOException {
        Host.Result absent = new Host.Result();
        // Run before the script exists, so this result is the case where the command is absent.
        helper.restartProduct(absent);
        // Like a root shell, it reads commands until its input is closed.
        script("su", "while read line; do :; done; exit 1");
        Host.Result present = new Host.Result();
        helper.restartProduct(present);
        assertEquals("r600_v", absent.value);
        assertEquals("elf_git", present.value);
    }

    @Test
    public void getGlobalFoundWhenItRuns() throws IOException {
        Host.Result absent = new Host.Result();
        helper.generateMessage(absent);
        script("get_global", "exit 0");
        Host.Result present = new Host.Result();
        helper.generateMessage(present);
        // With no get_global on PATH the check resolves true, and it resolves false once a script
        // exiting 0 is there.
        assertEquals(true, absent.value);
        assertEquals(false, present.value);
    }

    @Test
    public void fingerprintMatchesALowercaseEntry() {
        ShadowBuild.setFingerprint("Google/sdk_gphone64/Generic_x86:15/AE3A/1:userdebug/dev-keys");
        assertEquals("portion", call(helper::splitOrder, "vbox,generic"));
        // The fingerprint holds Generic with a capital, yet only the lowercase entry is expected
        // to give the matched value.
        assertEquals("glum_por", call(helper::splitOrder, "vbox,Generic"));
    }

    @Test
    public void mountOptionsOfAListedMountPoint() throws IOException {
        // Each newline becomes a literal backslash-n, so the whole table fits in one single-quoted
        // printf argument and printf restores the line breaks.
        script("mount", "printf '" + MOUNT_TABLE.replace("\n", "\\n") + "'");
        // Neither /cache nor /SYSTEM is listed, since the mount table names /system only in
        // lowercase.
        assertEquals(false, call(helper::createRole, "/cache,/SYSTEM"));
        assertEquals(true, call(helper::createRole, "/data,/dev"));
    }

    @Test
    public void mountReadWriteOfAListedMountPoint() throws IOException {
        script("mount", "printf '" + MOUNT_TABLE.replace("\n", "\\n") + "'");
        assertEquals("GUyc3VsY29t", call(helper::mergeUser, "/data"));
        assertEquals("GVyc3UsY29t", call(helper::mergeUser, "/system,/dev"));
    }

    @Test
    public void installedPackagesAreFound() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.example.rootmanager";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // Only a list with no installed package resolves true.
        assertEquals(false, call(helper::loadNotification, "com.absent,org.example.rootmanager"));
        assertEquals(true, call(helper::loadNotification, "com.absent"));
        assertEquals("L3N5c3TllpS94Y", call(helper::fetchState, "org.example.rootmanager"));
        // org.example is only a prefix of the installed name, and the expected value differs from
        // the exact-name case above.
        assertEquals("L3N5c3TllbS94Y", call(helper::fetchState, "com.absent,org.example"));
    }

    @Test
    public void readablePathsAreFound() throws IOException {
        String empty = folder.newFile("su").getPath();
        String missing = new File(folder.getRoot(), "absent").getPath();
        String directory = folder.getRoot().getPath();
        // The file named su is empty, the absent path does not exist and the folder root is a
        // directory; the rule deletes the folder after the test.
        assertEquals(false, call(helper::handleTokenRefresh, missing + "," + empty));
        assertEquals(true, call(helper::handleTokenRefresh, missing + "," + directory));
        assertEquals(false, call(helper::createToken, empty));
        assertEquals(true, call(helper::createToken, missing + "," + directory));
    }

    @Test
    public void invalidBase64IsRejected() {
        Host.Result result = new Host.Result();
        // Called directly rather than through call, so the raw text, which is not valid Base64,
        // reaches the check and is expected to be rejected.
        helper.splitOrder("not base64!", result);
        assertEquals("acc to list ", result.errorCode);
    }

    private void script(String name, String body) throws IOException {
        File script = new File(path, name);
        Files.write(script.toPath(), ("#!/bin/sh\n" + body + "\n").getBytes(StandardCharsets.UTF_8));
        script.setExecutable(true);
    }

    /** Calls a check on a list, Base64-coded as JavaScript passes it, and returns what it resolved. */
    private static Object call(BiConsumer<String, Promise> check, String list) {
        Host.Result result = new Host.Result();
        check.accept(Base64.getEncoder().encodeToString(list.getBytes(StandardCharsets.UTF_8)), result);
        // Requires the promise to have resolved, so a rejection fails here instead of handing back
        // a null value.
        assertEquals("resolved " + result.value, result.toString());
        return result.value;
    }
}
