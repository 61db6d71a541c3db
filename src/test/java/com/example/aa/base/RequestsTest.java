/*
 * Drives a recording screen's request helpers against a local TestServer and checks both what the
 * server received and what came back to the screen. RecordingActivity stores each callback's
 * payload under its request id. await idles the main looper until that id appears, so every test
 * issues its requests first and awaits them afterwards. Each test gets a fresh server and screen
 * in setUp, and tearDown closes the server and clears the app's user data.
 */
package com.example.aa.base;

import static com.telvevo.android.tv.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.aa.App;
import com.example.aa.model.User;
import com.example.aa.util.SharedPreferencesUtil;
import com.telvevo.android.tv.TestServer;
import com.telvevo.android.tv.model.Order;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests, downloads and uploads from a screen, with their answers and errors. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    public static class RecordingActivity extends BaseCMActivity {
        /**
         * Results keyed by request id. The callbacks write them and the test thread polls them,
         * hence the concurrent map. A failure stores its error text and a download its File, so
         * tests tell outcomes apart by value, and a reused id overwrites the earlier entry. A null
         * payload would make put throw, since ConcurrentHashMap refuses null values.
         */
        final Map<String, Object> results = new ConcurrentHashMap<>();

        @Override
        public void onRequestSuccess(String requestId, Object data) {
            // The base handler runs first, so whatever it does on success has finished by the time
            // await sees the id.
            super.onRequestSuccess(requestId, data);
            results.put(requestId, data);
        }

        @Override
        public void onRequestFailure(String requestId, String error) {
            // Same order on failure: the base handling, such as the logout the token test checks,
            // completes before the error text is recorded.
            super.onRequestFailure(requestId, error);
            results.put(requestId, error);
        }

        @Override
        public void onDownloadSuccess(String requestId, File file) {
            super.onDownloadSuccess(requestId, file);
            results.put(requestId, file);
        }
    }

    private TestServer server;
    private RecordingActivity screen;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        screen = Robolectric.buildActivity(RecordingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
        App.clearUserData();
    }

    /**
     * Polls through TestServer.waitFor, which runs posted callbacks on the main looper between
     * checks and fails with an AssertionError if the id never arrives.
     */
    private Object await(String requestId) throws InterruptedException {
        waitFor(() -> screen.results.containsKey(requestId));
        return screen.results.get(requestId);
    }

    @Test
    public void eachMethodReachesTheServerAndGivesTheParsedObject() throws Exception {
        // One answer serves every method on /order, since TestServer matches by path only.
        server.answer("/order", 200, "{\"id\":7,\"name\":\"tea\"}");
        Map<String, String> params = Collections.singletonMap("a", "1");
        screen.doGet("get", server.url("/order"), Order.class);
        screen.doPost("post", server.url("/order"), params, Order.class);
        screen.doPostByJson("json", server.url("/order"), params, Order.class);
        screen.doPut("put", server.url("/order"), params, Order.class);
        for (String id : Arrays.asList("get", "post", "json", "put")) {
            assertEquals("tea", ((Order) await(id)).name);
        }
        // Joins the recorded methods in arrival order. The four calls must give "GET POST POST
        // PUT", so doPostByJson is sent as a POST.
        assertEquals("GET POST POST PUT", server.requests.stream().map(r -> r.method).reduce((a, b) -> a + " " + b).get());
        // Bodies per call: GET sends none, doPost and doPut form-encode the map as a=1, and
        // doPostByJson writes it as the JSON object {"a":"1"}.
        assertEquals(Arrays.asList("", "a=1", "{\"a\":\"1\"}", "a=1"),
                Arrays.asList(server.requests.stream().map(r -> r.body).toArray()));
    }

    @Test
    public void serverErrorIsShownThroughTheErrorMapOrRaw() throws Exception {
        // Both paths fail with 400 and a detail field. The first detail is one the error map
        // knows; the second is not.
        server.answer("/mapped", 400, "{\"detail\":\"Not found.\"}")
                .answer("/raw", 400, "{\"detail\":\"库存不足\"}");
        screen.doGet("mapped", server.url("/mapped"), Order.class);
        screen.doPostByJson("raw", server.url("/raw"), null, Order.class);
        // A known detail comes back as its mapped text, and an unknown one as the detail itself.
        assertEquals("请求的内容不存在", await("mapped"));
        assertEquals("库存不足", await("raw"));
    }

    @Test
    public void forbiddenAndExpiredTokenLogOut() throws Exception {
        // Runs the same login-then-reject sequence for 403 and then 401, so both statuses must log
        // the user out.
        for (int status : new int[] {403, 401}) {
            // Stores the sid as it would be persisted and runs onCreate again, so the app starts
            // from that stored value, as the Authorization header of the first request later
            // shows.
            RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesUtil.NAME, 0).edit()
                    .putString(SharedPreferencesUtil.KEY_SID, "sid-1").commit();
            RuntimeEnvironment.getApplication().onCreate();
            App.saveUserData(new User());
            assertTrue(App.hasLogin());
            server.answer("/me", status, "{}");
            screen.doGet("me" + status, server.url("/me"), Order.class);
            // The callback receives the re-login text, and the sid, the user and the stored sid
            // are all cleared.
            assertEquals("请重新登录", await("me" + status));
            assertFalse(App.hasLogin());
            assertNull(App.getUserSid());
            assertNull(App.getCurrentUser());
            assertNull(SharedPreferencesUtil.getSid(screen));
        }
        // A request after both logouts. Index 0 is the 403 round, sent with sid-1; index 1 is the
        // 401 round; index 2 is this one, which carries no Authorization header.
        screen.doGet("after", server.url("/me"), Order.class);
        await("after");
        assertEquals("sid-1", server.requests.get(0).authorization);
        assertNull(server.requests.get(2).authorization);
    }

    @Test
    public void bodyThatDoesNotParseFailsWithTheNetworkText() throws Exception {
        server.answer("/bad", 200, "not json");
        screen.doGet("bad", server.url("/bad"), Order.class);
        // A 200 whose body is not JSON still fails, with the generic network error text.
        assertEquals(BaseCMActivity.ERROR_MSG_NETWORKERROR, await("bad"));
    }

    @Test
    public void downloadWritesTheFileAndUploadSendsFieldsAndFiles() throws Exception {
        server.answer("/file", 200, "file body").answer("/upload", 200, "{}");
        File target = new File(screen.getCacheDir(), "down.txt");
        screen.doDownload("down", server.url("/file"), target);
        // A finished download reports the same File it was given, with the served bytes written
        // into it.
        assertEquals(target, await("down"));
        assertEquals("file body", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

        // Uploads one form field and the file just downloaded; success is reported as
        // Boolean.TRUE.
        screen.doUpload("up", server.url("/upload"), Collections.singletonMap("key", "k1"), Arrays.asList(target));
        assertEquals(Boolean.TRUE, await("up"));
        // Index 1, since the download was request 0.
        TestServer.Request upload = server.requests.get(1);
        assertTrue(upload.contentType.startsWith("multipart/form-data"));
        assertTrue(upload.body.contains("name=\"key\"") && upload.body.contains("k1"));
        assertTrue(upload.body.contains("filename=\"down.txt\"") && upload.body.contains("file body"));
    }
}
