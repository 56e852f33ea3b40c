package com.lorvelix.utils.deviceCheck;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class WebServiceHelper extends ReactContextBaseJavaModule {

    /**
     * Command names are built from these parts: "mo"+u+"n"+t gives mount, s+u gives su.
     */
    private static String gPart = "g";
    private static String tPart = "t";
    private static String sPart = "s";
    private static String uPart = "u";


    private final Context mContext;

    private static ReactApplicationContext reactContext;


    WebServiceHelper(ReactApplicationContext context) {
        super(context);
        mContext = context;
    }

    @Override
    public String getName() {
        // JavaScript finds the module by this exact name, so changing it breaks every caller.
        return "WebServiceHelper";
    }


    // Runs the mount command and returns its output lines, or null on failure
    private String[] readMountLines() {
        try {
            String[] lines = null;
            Process mountProcess = Runtime.getRuntime().exec("mo" + uPart + "n" + tPart);
            InputStream input = mountProcess.getInputStream();
            if (input == null) {
                return null;
            } else {
                // The "\\A" delimiter makes the whole stream one token. Empty output throws
                // NoSuchElementException, which is caught, so this method returns null. Callers
                // loop over the result directly, so a null ends in their catch and rejects.
                try (Scanner scanner = new Scanner(input)) {
                    String s = scanner.useDelimiter("\\A").next();
                    lines = s.split("\n");
                } finally {
                    mountProcess.destroy();
                }
            }

            return lines;
        } catch (IOException | NoSuchElementException e) {
        }
        return null;
    }

    /**
     * Input is Base64 of a comma-separated list. Invalid Base64 throws IllegalArgumentException,
     * which each caller turns into a rejection. Entries are not trimmed, so a space after a comma
     * stays in the entry.
     */
    private String[] decodeItems(String strings) {
        byte[] decodeValue = Base64.getDecoder().decode(strings);
        return new String(decodeValue).split(",");
    }

    private String[] decodeList(String strings) {
        byte[] decodeValue = Base64.getDecoder().decode(strings);
        return new String(decodeValue).split(",");
    }


    @ReactMethod
    public void restartProduct(Promise promise) {
        // Stays "r600_v" when exec of su throws. If the process starts and ends, the result is
        // "elf_git" whatever its exit code.
        String result = "r600_v";
        try {
            try {
                // waitFor blocks this call until the su process exits. A shell reads its input
                // until it is closed, so that is closed first.
                Process process = Runtime.getRuntime().exec(sPart + uPart);
                process.getOutputStream().close();
                process.waitFor();
                process.exitValue();
                result = "elf_git";

            } catch (Exception e) {
            }
            promise.resolve(result);
        } catch (Exception e) {
            promise.reject("pl no ", e.getMessage());
        }

    }


    @ReactMethod
    public void generateMessage(Promise promise) {
        // Resolves false only if "get_global" starts and exits; any exception leaves true.
        boolean isDebugEvent = true;
        try {
            Process process =
                    Runtime.getRuntime().exec("get_global");
            process.waitFor();
            process.exitValue();
            isDebugEvent = false;
        } catch (Exception e) {
        }
        try {
            promise.resolve(isDebugEvent);
        } catch (Exception e) {
            promise.reject("pl no ", e.getMessage());
        }
    }

    @ReactMethod
    public void splitOrder(String promiseHandlerString, Promise promise) {
        try {
            String[] entries = this.decodeItems(promiseHandlerString);
            String result = "glum_por";
            // The fingerprint is lowercased but the entries are not, so entries must already be
            // lowercase to match. Any match gives "portion", otherwise the result is "glum_por".
            String fingerprint = Build.FINGERPRINT;
            for (String entry : entries) {

                if (fingerprint.toLowerCase().contains(entry))
                    result = "portion";
            }
            promise.resolve(result);
        } catch (Exception e) {
            promise.reject("acc to list ", e);
        }
    }


    @ReactMethod
    public void createRole(String promiseHandlerString, Promise promise) {
        try {
            String[] mountPoints = this.decodeItems(promiseHandlerString);
            boolean result = true;
            String[] mountLines = this.readMountLines();
            for (String line : mountLines) {
                // Fields follow the "dev on path type fs (opts)" layout: index 2 is the mount
                // point and 5 the options. A line with fewer than six space-separated fields
                // throws and rejects the whole call.
                String[] fields = line.split(" ");
                String mountPoint = fields[2];
                String options = fields[5];
                for (String listed : mountPoints) {
                    if (mountPoint.equalsIgnoreCase(listed)) {
                        // Parentheses are removed and field [1] is the second option:
                        // "(ro,seclabel)" gives "seclabel". An options field with no comma throws
                        // here.
                        options = options.replace("(", "").replace(")", "").split(",")[1];
                        // split takes a regex, but "/,," has no special characters and so matches
                        // literally. Usually one element results, and it is compared to "tip".
                        String optionParts[] = options.split("/,,");
                        for (String option : optionParts) {
                            if (option.equalsIgnoreCase("tip")) {
                                result = false;
                            }
                        }
                    }
                }
            }

            promise.resolve(result);
        } catch (Exception e) {
            promise.reject("user not login ", e.getMessage());
        }

    }

    @ReactMethod
    public void mergeUser(String promiseHandlerString, Promise promise) {
        try {
            String result = "GVyc3UsY29t";
            String[] mountPoints = this.decodeItems(promiseHandlerString);
            String[] mountLines = this.readMountLines();
            for (String line : mountLines) {
                String[] fields = line.split(" ");
                String mountPoint = fields[2];
                String options = fields[5];
                for (String listed : mountPoints) {
                    if (mountPoint.equalsIgnoreCase(listed)) {
                        // Parentheses are removed and the first option is kept: "(rw,seclabel)"
                        // gives "rw". The split below then yields that single value.
                        options = options.replace("(", "").replace(")", "").split(",")[0];
                        String[] optionParts = options.split(",");
                        for (String option : optionParts) {
                            if (option.equalsIgnoreCase("rw")) {
                                result = "GUyc3VsY29t";
                            }
                        }
                    }
                }
            }
            promise.resolve(result);
        } catch (Exception e) {
            promise.reject("user not login ", e.getMessage());
        }

    }


    @ReactMethod
    public void loadNotification(String promiseHandlerString, Promise promise) {
        try {
            // Resolves false if any listed package is installed. NameNotFoundException means the
            // package is absent or not visible to this app, and it is skipped.
            String[] packages = this.decodeItems(promiseHandlerString);
            PackageManager manager = mContext.getPackageManager();
            boolean result = true;
            for (String packagename : packages) {
                try {
                    // GET_RECEIVERS changes only what the returned info contains, not whether the
                    // lookup succeeds.
                    manager.getPackageInfo(packagename, PackageManager.GET_RECEIVERS);
                    result = false;
                } catch (PackageManager.NameNotFoundException ex) {

                }
            }
            promise.resolve(result);
        } catch (Exception e) {
            promise.reject("djxbhuwqqmfvmakn handle ", e);
        }


    }


    @ReactMethod
    public void fetchState(String promiseHandlerString, Promise promise) {

        try {
            String result = "L3N5c3TllbS94Y";
            String[] packages = this.decodeItems(promiseHandlerString);
            PackageManager manager = mContext.getPackageManager();
            for (String packagename : packages) {
                try {
                    manager.getPackageInfo(packagename, 0);
                    result = "L3N5c3TllpS94Y";
                } catch (PackageManager.NameNotFoundException ex) {

                }
            }
            promise.resolve(result);
        } catch (Exception e) {
            promise.reject("djxbhuwqqmfvmakn handle ", e);
        }

    }

    @ReactMethod
    public void handleTokenRefresh(String Var, Promise promise) {


        try {

            boolean result = true;
            // Resolves false if any path can be opened for reading. Missing, unreadable paths and
            // directories throw on open and are skipped.
            String[] paths = this.decodeItems(Var);
            for (String path : paths) {
                try {
                    File file = new File(path);
                    FileInputStream fis = new FileInputStream(file);
                    fis.close();
                    result = false;
                } catch (Exception e) {
                }
            }
            promise.resolve(result);
        } catch (Exception e) {
            promise.reject("lv ignore ", e);
        }
    }


    @ReactMethod
    public void createToken(String variable, Promise promise) {
        try {

            boolean result = true;
            String[] paths = this.decodeItems(variable);
            for (String path : paths) {

                try {
                    File file = new File(path);
                    FileInputStream fis = new FileInputStream(file);
                    // Also requires one read to succeed. An empty file returns -1 without
                    // throwing, so it still counts as found.
                    fis.read();
                    fis.close();
                    result = false;

                } catch (Exception e) {
                }
            }
            promise.resolve(result);
        } catch (Exception e) {
            promise.reject("lv yes ", e);
        }
    }
}
