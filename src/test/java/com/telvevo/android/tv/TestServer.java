/*
 * Runs an in-process HTTP server on a free local port for tests. The constructor starts it with
 * one handler for all paths. The handler records each request into requests and replies with the
 * status and body set through answer, or with 404 and {} for a path never set. url builds
 * addresses for the screens under test and close stops the server. The static waitFor and toasts
 * let tests wait on the main looper and read toasts.
 */
package com.telvevo.android.tv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A local HTTP server for tests: answers each path as set, and keeps every request it gets. */
public class TestServer implements AutoCloseable {

    /**
     * One received request as plain fields. body is decoded as UTF-8, and authorization and
     * contentType are null when the header is absent.
     */
    public static class Request {
        public String method;
        public String path;
        public String authorization;
        public String contentType;
        public String body;
    }

    /**
     * The server thread adds to this list and tests read it, so a copy-on-write list lets tests
     * read while requests arrive. Entries are in arrival order.
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /**
     * Maps a path, without its query string, to {status, body}.
     */
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public TestServer() throws IOException {
        // Port 0 lets the system choose a free port, which port() reads back. Backlog 0 keeps the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().toString();
            request.authorization = exchange.getRequestHeaders().getFirst("Authorization");
            request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            request.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            requests.add(request);
            // Lookup uses the path alone, so /order?a=1 gets the /order answer.
            Object[] answer = answers.getOrDefault(exchange.getRequestURI().getPath(), new Object[] {404, "{}"});
            byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            // Every reply is labelled JSON, file downloads included.
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length is given up front. An empty body gives 0, which HttpServer treats as a
            // chunked reply with no content.
            exchange.sendResponseHeaders((Integer) answer[0], body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // No executor is set, so requests are handled one at a time on the server's own thread.
        server.start();
    }

    /**
     * A later answer for the same path replaces the earlier one; returning this allows chaining.
     */
    public TestServer answer(String path, int status, String body) {
        answers.put(path, new Object[] {status, body});
        return this;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        // Stops at once without waiting for exchanges in progress.
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Runs the main looper, without moving its clock, until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The looper runs before each check, so a callback already posted counts on the first try.
        // 200 tries with 50 ms sleeps give about 10 s.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The texts of the toasts on screen now. */
    public static List<String> toasts(Context context) {
        List<String> texts = new ArrayList<>();
        // Toasts appear as views added to the window manager. Only windows whose root is a
        // TextView are read, so a toast with a custom layout is not listed.
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(WindowManager.class));
        for (View window : windows.getViews()) {
            if (window instanceof TextView) {
                texts.add(((TextView) window).getText().toString());
            }
        }
        return texts;
    }
}
