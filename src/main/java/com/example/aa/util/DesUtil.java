/*
 * Loads or creates the app's DES key and keeps it in a static field. initKey first reads the key's
 * Base64 text from the shared preferences file. When that text is absent, it generates a new key
 * and stores the key's encoded bytes, so later starts read back the same key.
 */
package com.example.aa.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds the app's DES key: made once on the device, kept in preferences.
 */
public class DesUtil {

    private static final String KEY_DES = "des_key";
    private static SecretKey key;

    public static void initKey(Context context) {
        SharedPreferences preferences = SharedPreferencesUtil.get(context);
        String stored = preferences.getString(KEY_DES, null);
        if (stored != null) {
            // NO_WRAP is used here and when storing, so the stored text stays on one line and
            // decodes back to the same bytes.
            key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "DES");
            return;
        }
        try {
            key = KeyGenerator.getInstance("DES").generateKey();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // apply saves in the background, and key is already set before this line, so the key is
        // usable at once.
        preferences.edit().putString(KEY_DES, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
    }
}
