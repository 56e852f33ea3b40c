package com.lorvelix.utils.deviceCheck;

import java.security.NoSuchAlgorithmException;

public class FileHelper {

    private static String tailHr = "th";


    /**
     * Returns true only when attach contains an uppercase H; the comparison is case-sensitive.
     */
    static Boolean fetchVideo(String attach) throws NoSuchAlgorithmException {
        return attach.contains("H");
    }

    /**
     * Ignores attach and returns whether tailHr contains "th", which it does as initialized.
     */
    static Boolean loadMetadata(String attach) throws NoSuchAlgorithmException {
        return tailHr.contains("th");
    }
}
