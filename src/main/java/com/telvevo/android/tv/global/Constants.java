/*
 * Holds app-wide constants and picks a release or debug server base from Deployment.isRelease,
 * which each getter reads on every call, so nothing is cached. The REST and media getters each
 * return one of two hosts. getBaseRestUrlByVersion adds apiVersion to the REST base, and
 * getUploadFileUrl adds a slash and a key to the media base.
 */
package com.telvevo.android.tv.global;

import com.example.aa.global.Deployment;

public class Constants {
    public static final long YEAR_RATE = 3600000L;

    public static final String SIGN_KEY_FILE_MD5_VALUE = "a82b57e15d68628620ceb160c78134c5";
    public static final int PAGE_SIZE = 20;
    public static final int PAGE_SIZE_MAX_COUNT = 500;

    private static final String baseApiUrlDebug = "http://test.finance.example";
    private static final String baseApiUrlRelease = "https://www.finance.example";

    private static final String baseMediaUrlDebug = "http://test.media.finance.example";
    private static final String baseMediaUrlRelease = "https://media.finance.example";

    private static final String apiVersion = "/api/v1";

    private static final String domain = "finance.example";
    private static final String plusApiUrlRelease = "https://plus.finance.example/api/v1";

    /**
     * Returns the same address whatever Deployment.isRelease holds, unlike the REST and media base
     * getters.
     */
    public static String getPlusRestUrl() {
        return plusApiUrlRelease;
    }

    public static String getBaseRestUrl() {
        String url;
        if (Deployment.isRelease) {
            url = baseApiUrlRelease;
        } else {
            url = baseApiUrlDebug;
        }
        return url;
    }

    public static String getBaseRestUrlByVersion() {
        return getBaseRestUrl() + apiVersion;
    }

    public static String getBaseMediaUrl() {
        String url;
        if (Deployment.isRelease) {
            url = baseMediaUrlRelease;
        } else {
            url = baseMediaUrlDebug;
        }
        return url;
    }

    /**
     * The key is appended without encoding: "a.png" gives the chosen media base followed by
     * "/a.png", and a null key gives "/null".
     */
    public static String getUploadFileUrl(String key) {
        return getBaseMediaUrl() + "/" + key;
    }
}
