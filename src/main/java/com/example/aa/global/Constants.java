/*
 * Holds app-wide constants and picks debug or release base URLs for the REST API and for media
 * storage. Deployment.isRelease is read on every call, so the choice follows that flag at call
 * time.
 */
package com.example.aa.global;

public class Constants {
    public static final int PAGE_SIZE = 10;

    private static final String domain = "finance.example";

    private static final String baseMediaUrlDebug = "http://test.media." + domain;
    private static final String baseMediaUrlRelease = "https://media." + domain;

    private static final String baseApiUrlDebug = "http://test." + domain;
    private static final String baseApiUrlRelease = "https://www." + domain;

    public static final String SIGN_KEY_FILE_MD5_VALUE = "a82b57e15d68628620ceb160c78134c5";

    private static final String apiVersion = "/api/v1";

    public static  String getBaseRestUrl(){
       return Deployment.isRelease? baseApiUrlRelease: baseApiUrlDebug;
    };
    /**
     * Appends the API version path to the unversioned base, so endpoints built from this sit under
     * the version prefix.
     */
    public static  String getBaseRestUrlByVersion(){
        return getBaseRestUrl()+ apiVersion;
    };


    public static  String getBaseMediaUrl(){
        return Deployment.isRelease? baseMediaUrlRelease: baseMediaUrlDebug;
    }

    /**
     * key is joined after a slash exactly as passed, with no encoding.
     */
    public static String getUploadFileUrl(String key) {
        return getBaseMediaUrl()+"/"+ key;
    }
}
