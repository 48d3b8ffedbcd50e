/*
 * Hashes a string with MD5 and returns the 32-character lower-case hex form of the digest.
 */
package com.dornebex.login.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util
{
    // Lower-case hex MD5 of the UTF-8 bytes
    public static String getMD5(final String s) {
        try {
            final byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            final StringBuilder hex = new StringBuilder();
            for (final byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as
                // "ff"; %02x pads 10 to "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        }
        catch (NoSuchAlgorithmException ex) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(ex);
        }
    }
}
