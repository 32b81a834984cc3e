/*
 * Hashes text to a lowercase hex MD5 string over its UTF-8 bytes; the password variant returns the
 * same hash.
 */
package com.veltetix.biqin.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * MD5，32 位小写十六进制
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads to two
                // digits, so the 16 digest bytes give exactly 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this case is wrapped unchecked
            // instead of declared.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 密码加密：与登录时的 md5 相同，服务器按同一个值校验密码
     */
    public static String encrypt(String password) {
        return md5(password);
    }
}
