/*
 * Sends HTTP requests through one shared java.net transport and turns each answer into a stream or
 * an exception. execute builds the request, adds the static authorization code when one is set,
 * and turns off the library's own error throwing so it can check the status itself: 401 becomes
 * TokenExpireException, any other non-2xx becomes HttpResponseException with the drained body, and
 * a 2xx hands back the open content stream. executePostByJson, download and uploadToOss all go
 * through execute, so the same header and status rules hold for each. download and uploadToOss
 * close the stream they get; callers of the other two own it.
 */
package com.example.aa.framework.util;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpMediaType;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.MultipartContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.util.Charsets;
import com.google.api.client.util.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * HTTP requests on google-http-client's java.net transport. While an authorization code is set it
 * is sent as the Authorization header of every request.
 */
public class HttpUtils {

    /**
     * One transport is shared by every instance and every call; a new request factory is made from
     * it for each request.
     */
    private static final HttpTransport TRANSPORT = new NetHttpTransport();
    /**
     * Static, so a code set once applies to requests from every HttpUtils; null means no
     * Authorization header is sent.
     */
    private static String authorizationCode;

    public static void setAuthorizationCode(String code) {
        authorizationCode = code;
    }

    /**
     * Returns the body of a 2xx answer. 401 throws TokenExpireException; any other non-2xx answer
     * throws HttpResponseException with the status and the body read as ISO-8859-1.
     */
    public InputStream execute(String method, String url, HttpContent content, int cachePolicy) throws IOException {
        // content may be null, as download passes for its GET.
        HttpRequest request = TRANSPORT.createRequestFactory().buildRequest(method, new GenericUrl(url), content);
        if (authorizationCode != null) {
            request.getHeaders().setAuthorization(authorizationCode);
        }
        // With this off, execute returns error answers instead of throwing, so the checks below
        // can tell 401 apart from other failures.
        request.setThrowExceptionOnExecuteError(false);
        HttpResponse response = request.execute();
        int status = response.getStatusCode();
        if (status == 401) {
            // The caller never gets this response, so it is released here before throwing.
            response.disconnect();
            throw new TokenExpireException("token expired: " + url);
        }
        // isSuccessStatusCode holds for 2xx only, so 404 or 500 lands here, while 401 was already
        // handled above.
        if (!response.isSuccessStatusCode()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // An answer with no body gives null here, and the error text is then empty.
            InputStream in = response.getContent();
            if (in != null) {
                IOUtils.copy(in, body);
            }
            response.disconnect();
            throw new HttpResponseException.Builder(status, response.getStatusMessage(), response.getHeaders())
                    .setContent(new String(body.toByteArray(), Charsets.ISO_8859_1)).build();
        }
        // The stream is left open and the caller must close it.
        return response.getContent();
    }

    public InputStream executePostByJson(String url, HttpContent content) throws IOException {
        return execute("POST", url, content, 0);
    }

    public boolean download(String url, File file) throws IOException {
        InputStream in = execute("GET", url, null, 0);
        OutputStream out = new FileOutputStream(file);
        try {
            // Both streams are closed in the finally block even when the copy fails; true is
            // returned only after the whole body is written, otherwise the IOException propagates.
            IOUtils.copy(in, out);
        } finally {
            out.close();
            in.close();
        }
        return true;
    }

    /**
     * Posts a multipart/form-data body: each param as a field, each file as a file part.
     */
    public boolean uploadToOss(String url, Map<String, String> params, List<File> files) throws IOException {
        // Every upload uses this same fixed boundary string between its parts.
        MultipartContent content = new MultipartContent()
                .setMediaType(new HttpMediaType("multipart/form-data").setParameter("boundary", "__END_OF_PART__"));
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Each key is wrapped in quotes, so key uid gives the part header
                // Content-Disposition: form-data; name="uid".
                content.addPart(new MultipartContent.Part(formData("\"" + param.getKey() + "\""),
                        ByteArrayContent.fromString(null, param.getValue())));
            }
        }
        if (files != null) {
            for (File file : files) {
                // Every file part uses the field name file, so a.jpg gives form-data; name="file";
                // filename="a.jpg".
                content.addPart(new MultipartContent.Part(formData("\"file\"; filename=\"" + file.getName() + "\""),
                        new FileContent("application/octet-stream", file)));
            }
        }
        // Only execute's status check matters here, so the body stream is closed at once; a
        // non-2xx answer throws before true is returned.
        execute("POST", url, content, 0).close();
        return true;
    }

    /**
     * name arrives already quoted, together with any filename clause.
     */
    private static HttpHeaders formData(String name) {
        return new HttpHeaders().set("Content-Disposition", "form-data; name=" + name);
    }
}
