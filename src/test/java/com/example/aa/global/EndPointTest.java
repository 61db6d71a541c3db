/*
 * Checks URL building in both EndPoint and both Constants classes. The static Deployment.isRelease
 * flag selects release hosts over https or test hosts over http. File names go into the query
 * form-encoded, with a space as +, & as %26 and non-ASCII characters as UTF-8 percent escapes.
 */
package com.example.aa.global;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** URL building in both EndPoint classes. */
public class EndPointTest {

    @After
    public void tearDown() {
        // isRelease is static and shared by every test in the JVM, so it is put back to release
        // after each run.
        Deployment.isRelease = true;
    }

    @Test
    public void urlsFollowDeploymentAndEncodeFileNames() {
        assertEquals("https://www.finance.example/upload_params/oss/?filename=a+b%26c.png",
                EndPoint.getUploadToOSSUrl("a b&c.png"));
        assertEquals("https://www.finance.example/api/v1/users/5/",
                com.telvevo.android.tv.global.EndPoint.geUserInfoUrl("5"));
        assertEquals("https://media.finance.example/k", com.telvevo.android.tv.global.Constants.getUploadFileUrl("k"));
        assertEquals("https://media.finance.example/k", Constants.getUploadFileUrl("k"));
        Deployment.isRelease = false;
        assertEquals("http://test.finance.example/api/v1/home/", EndPoint.geHomeUrl());
        assertEquals("http://test.finance.example/upload_params/s3/?filename=%E5%9B%BE.png",
                com.telvevo.android.tv.global.EndPoint.getUploadToS3Url("图.png"));
        assertEquals("http://test.media.finance.example/k", Constants.getUploadFileUrl("k"));
    }
}
