package com.example.aa.util;

import android.content.Context;

import com.example.aa.framework.util.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AssetUtil {

    private static final String ERROR_MSG_ASSET = "error_msg.json";

    /**
     * The asset's map from a server's error text to the text shown; empty when it can't be read.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> parseErrorMsg(Context context) {
        try (InputStream in = context.getAssets().open(ERROR_MSG_ASSET)) {
            return JsonUtils.JSON_FACTORY.fromInputStream(in, StandardCharsets.UTF_8, HashMap.class);
        } catch (IOException e) {
            LogUtil.d("error map: " + e);
            return new HashMap<String, String>();
        }
    }
}
