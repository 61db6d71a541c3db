package com.telvevo.framework.content;

import static org.junit.Assert.assertEquals;

import com.telvevo.android.tv.TestServer;
import com.telvevo.android.tv.model.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Background loading and the JSON models (jobs 15, 16). */
@RunWith(RobolectricTestRunner.class)
public class HttpLoaderTest {

    @Test
    public void loadsHomeDownToItsImages() throws Exception {
        try (TestServer server = new TestServer()) {
            server.answer("/home/", 200, "{\"count\":1,\"results\":[{\"images\":{\"count\":2,"
                    + "\"results\":[{\"uri\":\"http://img/1.png\"},{\"uri\":\"http://img/2.png\"}]}}]}");
            HttpLoader<Home> loader = new HttpLoader<>(RuntimeEnvironment.getApplication(), server.url("/home/"), Home.class);
            Home home = loader.loadInBackground();
            assertEquals(1, home.count);
            assertEquals("http://img/2.png", home.results.get(0).images.results.get(1).uri);
        }
    }
}
