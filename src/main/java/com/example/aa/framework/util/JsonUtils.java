/*
 * Holds one Gson-backed JSON factory that the app shares for parsing.
 */
package com.example.aa.framework.util;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;

public class JsonUtils {

    public static final JsonFactory JSON_FACTORY = GsonFactory.getDefaultInstance();
}
