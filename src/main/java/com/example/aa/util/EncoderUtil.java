/*
 * Wraps URLEncoder and URLDecoder with a fixed UTF-8 charset and passes null through unchanged.
 */
package com.example.aa.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * UTF-8 URL encoding; null stays null.
 */
public class EncoderUtil {

    public static String encode(String value) {
        try {
            // For example, "a b&c" becomes "a+b%26c"; decode reverses this and also turns '+' back
            // into a space.
            return value == null ? null : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java must support UTF-8, so this only turns the checked exception into an unchecked
            // one.
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String value) {
        try {
            return value == null ? null : URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
