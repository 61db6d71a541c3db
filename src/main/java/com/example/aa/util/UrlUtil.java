package com.example.aa.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlUtil {

    /**
     * "a=1&b=2" to {a=1, b=2}, each pair split at its first '='; values stay encoded. A pair
     * without '=' maps to "". Null or empty gives an empty map.
     */
    public static Map<String, String> contentParse(String content) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(content)) {
            return map;
        }
        for (String pair : content.split("&")) {
            int index = pair.indexOf('=');
            if (index < 0) {
                map.put(pair, "");
            } else {
                map.put(pair.substring(0, index), pair.substring(index + 1));
            }
        }
        return map;
    }
}
