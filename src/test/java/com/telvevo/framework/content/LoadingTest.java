/*
 * Tests, run under Robolectric, for background loading and the JSON models: an HttpLoader turning
 * nested JSON into a Home, a BaseAdapterLoader holding an added item before any load, and a
 * BaseTask choosing its parse by URI scheme. The HTTP tests open a TestServer in
 * try-with-resources, give it a canned answer for a path, then point the code under test at
 * server.url(path).
 */
package com.telvevo.framework.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.telvevo.android.tv.TestServer;
import com.telvevo.android.tv.model.Home;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Background loading and the JSON models. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

    @Test
    public void loadsHomeDownToItsImages() throws Exception {
        try (TestServer server = new TestServer()) {
            // One result whose images list holds two URIs; the assertions read result 0, image 1,
            // so nesting and list order are both checked.
            server.answer("/home/", 200, "{\"count\":1,\"results\":[{\"images\":{\"count\":2,"
                    + "\"results\":[{\"uri\":\"http://img/1.png\"},{\"uri\":\"http://img/2.png\"}]}}]}");
            HttpLoader<Home> loader = new HttpLoader<>(RuntimeEnvironment.getApplication(), server.url("/home/"), Home.class);
            // Called directly on the test thread, so no loader manager is involved.
            Home home = loader.loadInBackground();
            assertEquals(1, home.count);
            assertEquals("http://img/2.png", home.results.get(0).images.results.get(1).uri);
        }
    }

    @Test
    public void aListLoaderTakesAnItemBeforeItsDataIsLoaded() {
        // The overrides only make the abstract class concrete; loadInBackground is never run here.
        BaseAdapterLoader<String> loader = new BaseAdapterLoader<String>(RuntimeEnvironment.getApplication(), null) {
            @Override
            public List<String> loadInBackground() {
                return null;
            }

            @Override
            public void sort(List<String> data, int sort, boolean descending) {
            }
        };
        loader.add("a");
        // The count is 1 though no data was ever loaded.
        assertEquals(1, loader.getCount());
    }

    /** Reads what an http or a file URI holds; another scheme gives null. */
    static class TextTask extends BaseTask<String> {
        @Override
        protected void onGetParams(Object... args) {
            // Only args[0], the URI string, is read; the extra 0 passed by the http case is
            // ignored.
            mUri = Uri.parse((String) args[0]);
        }

        @Override
        protected String onParse(InputStream in) throws IOException {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }

        @Override
        protected String onParse(File file) {
            // Returns the file's name, not its contents, so the file case expects "f.txt".
            return file.getName();
        }
    }

    @Test
    public void baseTaskParsesByScheme() throws Exception {
        try (TestServer server = new TestServer()) {
            server.answer("/t", 200, "from http");
            assertEquals("from http", new TextTask().doInBackground(server.url("/t"), 0));
            assertEquals("f.txt", new TextTask().doInBackground("file:///tmp/f.txt"));
            // A scheme that is neither http nor file is expected to give null.
            assertNull(new TextTask().doInBackground("ftp://host/f.txt"));
        }
    }
}
