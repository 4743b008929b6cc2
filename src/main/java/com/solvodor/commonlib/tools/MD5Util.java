/*
 * Hashes a string with whichever MessageDigest algorithm the caller names and returns the digest
 * as lowercase hex, two characters per byte, after encoding the text as UTF-8.
 */
package com.solvodor.commonlib.tools;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @Description: 摘要工具，algorithm 为 MessageDigest 的算法名（MD5、SHA-256…），结果为小写十六进制
 */
public class MD5Util {

    public static String encrypt(String text, String algorithm) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255 before formatting, so byte
                // -1 prints as "ff" and byte 10 as "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name surfaces as an unchecked IllegalArgumentException wrapping
            // the original exception.
            throw new IllegalArgumentException(e);
        }
    }
}
