/*
 * Exercises, against a TestServer, the screen that downloads and opens a document or video and the
 * screen that reports orders. setUp also points the JVM's HTTP proxy at the server so the trace
 * screen's fixed host lands there. tearDown clears those properties after closing the server.
 * awaitOpened waits on the main looper until Robolectric records a started activity and returns
 * its intent.
 */
package com.telvevo.android.tv.ui;

import static com.telvevo.android.tv.ui.TextAndBannerTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.example.aa.base.BaseCMActivity;
import com.example.aa.framework.util.FileSystemUtil;
import com.telvevo.android.tv.R;
import com.telvevo.android.tv.TestServer;
import com.telvevo.android.tv.ui.app.AppActivity;
import com.telvevo.android.tv.ui.trace.TraceActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The document or video screen and the trace screen. */
@RunWith(RobolectricTestRunner.class)
public class AppAndTraceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The trace screen's fixed host reaches this server through the JVM's proxy setting;
        // 127.0.0.1 itself is reached directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // With the proxy port set to the server's port, a proxied request arrives with its
        // absolute URL as the request path.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void tearDown() {
        server.close();
        // Cleared so later tests in the same JVM do not go through a closed server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private Intent awaitOpened() throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local. The intent must be kept
        // from the call that found it, since getNextStartedActivity removes it.
        Intent[] opened = new Intent[1];
        TestServer.waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        return opened[0];
    }

    @Test
    public void aPdfIsDownloadedIntoTheCacheAndOpened() throws Exception {
        // With the permission granted up front, the screen goes straight to the download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.answer("/doc.pdf", 200, "%PDF-1.4");
        open(AppActivity.class, "app", "content", server.url("/doc.pdf"));
        Intent opened = awaitOpened();
        // The cache path the screen is expected to use: directory cs, named by the MD5 file-name
        // helper from the URL with suffix pdf.
        File cached = FileSystemUtil.createFilePath(app, "cs", FileSystemUtil.getMd5FileName(server.url("/doc.pdf"), "pdf"));
        // The file is opened through a view intent typed application/pdf whose data path is the
        // cached file holding the served bytes.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/pdf", opened.getType());
        assertEquals(cached.getPath(), opened.getData().getPath());
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));

        // Opening the same URL again finds the file already there. The view intent is recorded
        // without waiting, and the server still has only one request.
        open(AppActivity.class, "app", "content", server.url("/doc.pdf"));
        assertEquals("a cached file opens at once", "application/pdf", shadowOf(app).getNextStartedActivity().getType());
        assertEquals(1, server.requests.size());
    }

    @Test
    public void withoutStoragePermissionItAsksAndADenialToasts() {
        // An uppercase .MP4 suffix is accepted: the screen asks for storage permission instead of
        // toasting an unsupported format.
        AppActivity screen = open(AppActivity.class, "app", "content", server.url("/clip.MP4")).get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Answers the permission request as denied, using the request code the screen itself asked
        // with.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(TestServer.toasts(screen).contains("相关权限已经被禁止"));
    }

    @Test
    public void anUnsupportedSuffixToasts() {
        AppActivity screen = open(AppActivity.class, "app", "content", server.url("/file.zip")).get();
        // An unsupported suffix gives exactly this one toast and no permission request.
        assertEquals(java.util.List.of("暂时不支持该格式文件"), TestServer.toasts(screen));
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void traceShowsTheFirstOrderThroughTheProxySetting() throws Exception {
        // Two orders are served; only the first name appears, after a fixed prefix.
        server.answer("/api/remind/orders", 200, "{\"orders\":[{\"name\":\"绿茶\"},{\"name\":\"红茶\"}]}");
        // The request is sent while the screen is created, and the test waits until the field gets
        // text.
        TraceActivity screen = Robolectric.buildActivity(TraceActivity.class).setup().get();
        TextView information = screen.findViewById(R.id.information_edt);
        TestServer.waitFor(() -> information.getText().length() > 0);
        assertEquals("产品名======绿茶", information.getText().toString());
        TestServer.Request request = server.requests.get(0);
        assertEquals("POST", request.method);
        // The path is absolute and names the trace screen's own host, which shows the request came
        // through the proxy setting.
        assertTrue(request.path.startsWith("http://report.example/api/remind/orders"));
        assertTrue(request.body.contains("\"username\":\"demo_user\""));
    }

    @Test
    public void aFailingReportToasts() throws Exception {
        // A 500 reply ends in the generic network error toast; waitFor fails the test if it never
        // shows.
        server.answer("/api/remind/orders", 500, "oops");
        TraceActivity screen = Robolectric.buildActivity(TraceActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.toasts(screen).contains(BaseCMActivity.ERROR_MSG_NETWORKERROR));
    }
}
