/*
 * Runs the shop and channel screens end to end against a MockWebServer on loopback port 18765. Its
 * dispatcher picks a canned body from the request's action parameter or path, and records each
 * path in requests so tests can check what the app asked for. Each test starts the server it
 * needs, drives MainActivity or ProductListActivity through Screens, and then checks the texts
 * shown or the intent started. Screens.settle lets downloads finish; tapRow, lastStarted and open
 * follow the taps. Tests that never start a server, or shut it down midway, exercise the app's
 * connection-failure path.
 */
package com.fennedor.kfdpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.fennedor.kfdpl.api.async.Callback;
import com.fennedor.kfdpl.api.method.ProductCategoriesAsync;
import com.fennedor.kfdpl.kfd.activity.MainActivity;
import com.fennedor.kfdpl.kfd.activity.ProductListActivity;
import com.fennedor.kfdpl.kfd.activity.YoutubeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import retrofit2.Response;

/** J5 and J6 against a server on loopback, where the build's settings point the app. */
@RunWith(RobolectricTestRunner.class)
public class ShopChannelTest {
    /**
     * The port is fixed, so server.start throws if another process already holds 18765.
     */
    private static final String HOST = "127.0.0.1:18765";
    /**
     * Paths with their queries, in arrival order; JUnit builds a new instance for each test, so
     * the list starts empty every time.
     */
    private final List<String> requests = new ArrayList<>();
    private MockWebServer server;

    /** Answers like the shop and YouTube APIs, or with the given HTTP status. */
    private void startServer(final int status) throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recorded before the status check, so requests answered with an error still show
                // up here.
                requests.add(request.getPath());
                String action = request.getRequestUrl().queryParameter("action");
                String body;
                // A non-200 status overrides every route: each request, images included, gets that
                // code and an empty body.
                if (status != 200) {
                    return new MockResponse().setResponseCode(status);
                } else if ("categoryList".equals(action)) {
                    body = "[{\"id_category\":\"3\",\"name\":\"Odżywki\"},{\"id_category\":\"4\",\"name\":\"Kreatyny\"}]";
                } else if ("category/3".equals(action)) {
                    body = "[{\"id_product\":\"101\",\"title\":\"Białko\",\"image_link\":\"" + HOST
                            + "/images/p.png\",\"url\":\"https://shop.example/101\"}]";
                } else if (request.getPath().startsWith("/youtube/v3/search?part=snippet")) {
                    body = "{\"items\":[{\"id\":{\"videoId\":\"KFDnogi0001\"},\"snippet\":{\"title\":\"Przysiad\","
                            + "\"thumbnails\":{\"high\":{\"url\":\"http://" + HOST + "/images/v.png\"}}}}]}";
                } else {
                    // Every other path, such as the image links above, gets the bytes of
                    // produkt.png; the path is relative, so the tests must run with the module
                    // directory as the working directory.
                    try {
                        return new MockResponse().setBody(new Buffer().write(
                                Files.readAllBytes(Paths.get("src/main/res/drawable/produkt.png"))));
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return new MockResponse().setBody(body);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 18765);
    }

    @After
    public void stopServer() throws IOException {
        // Null when the test never started a server, or nulled it after shutting it down as the
        // error test does.
        if (server != null) {
            server.shutdown();
        }
    }

    /**
     * Switches the pager without animation, then settles twice: twenty rounds, each advancing the
     * looper clock 100 ms and sleeping 50 ms, so chained background work has time to finish.
     */
    private static MainActivity mainOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        Screens.settle();
        Screens.settle();
        return main;
    }

    /** Only the error text shows, and it says failed_downloading. */
    private static void assertFailedDownloading(Activity activity) {
        // ProductListActivity has no viewpager, so its texts come from the whole window; on
        // MainActivity only the pager is read.
        List<String> texts = Screens.texts(activity.findViewById(R.id.viewpager) == null
                ? activity.getWindow().getDecorView() : activity.findViewById(R.id.viewpager));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.failed_downloading)));
        // find skips views that are not shown or have no visible area, so a hidden list or
        // progress bar still passes.
        assertEquals(null, Screens.find(activity.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class));
        assertEquals(null, Screens.find(activity.getWindow().getDecorView(), android.widget.ProgressBar.class));
    }

    @Test
    public void shopShowsCategoriesThenProductsThenOpensProductUrl() throws IOException {
        startServer(200);
        MainActivity main = mainOnTab(3);
        // An exact match: the categories appear in server order, and no other visible text shows
        // in the pager.
        assertEquals(List.of("Odżywki", "Kreatyny"), Screens.texts(main.findViewById(R.id.viewpager)));

        // find returns the first shown list with a visible area, here the shop page's, so row 0 is
        // category 3.
        Screens.tapRow(main.getWindow().getDecorView(), 0);
        Intent intent = Screens.lastStarted(main);
        assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
        Activity products = Screens.open(intent);
        Screens.settle();
        assertTrue(Screens.texts(products).contains("Białko"));
        assertNotNull(Screens.find(products.getWindow().getDecorView(), ImageView.class).getDrawable());
        // Shows that the tapped row's id reached the request, with the slash of category/3
        // percent-encoded.
        assertTrue(requests.toString(), requests.contains("/mobileapi/index.php?action=category%2F3&ws_key=YOUR_WS_KEY"));
        assertTrue(requests.contains("/images/p.png"));

        // A product row hands its url to the system as a VIEW intent instead of opening an app
        // screen.
        Screens.tapRow(products.getWindow().getDecorView(), 0);
        Intent open = Screens.lastStarted(products);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://shop.example/101", open.getDataString());
    }

    @Test
    public void shopShowsFailedDownloadingOnHttpErrorAndWithoutServer() throws IOException {
        startServer(500);
        assertFailedDownloading(mainOnTab(3));
        // With the server gone, the next request is refused, covering the connection error rather
        // than the HTTP error.
        server.shutdown();
        server = null;
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("extra_product_category_id", "3");
        assertFailedDownloading(Screens.open(intent));

        // the answer arrives after the screen has closed
        List<Runnable> downloads = new ArrayList<>();
        // From here AsyncTasks queue in downloads instead of running, so the task started during
        // setup can run after destroy; get(0) throws if none was queued.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        Robolectric.buildActivity(ProductListActivity.class, intent).setup().pause().stop().destroy();
        downloads.get(0).run();
        // No assertion follows: the test passes as long as delivering the late failure to the
        // destroyed screen throws nothing.
        Screens.settle();
    }

    @Test
    public void channelShowsVideosAndOpensVideoScreen() throws IOException {
        startServer(200);
        MainActivity main = mainOnTab(4);
        assertTrue(Screens.texts(main.findViewById(R.id.viewpager)).contains("Przysiad"));
        assertTrue(requests.contains("/images/v.png"));

        // The single search item becomes row 0; its snippet title and videoId must arrive as the
        // title and link extras.
        Screens.tapRow(main.getWindow().getDecorView(), 0);
        Intent video = Screens.lastStarted(main);
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Przysiad", video.getStringExtra("title"));
        assertEquals("KFDnogi0001", video.getStringExtra("link"));
    }

    @Test
    public void channelShowsFailedDownloadingWithoutServer() {
        // No server is started, so the search meets a refused connection.
        assertFailedDownloading(mainOnTab(4));
    }

    /** RequestAsync hands each outcome to its own callback method. */
    @Test
    public void requestOutcomesReachTheirCallbacks() throws IOException {
        assertEquals("connection", outcome());
        startServer(404);
        assertEquals("failed 404", outcome());
        server.shutdown();
        // Without a dispatcher, the new server answers from its queue in order, so each outcome()
        // below consumes one body.
        server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"not\":\"a list\"}"));
        server.enqueue(new MockResponse().setBody("[{\"id_category\":\"3\"}]"));
        server.start(InetAddress.getByName("127.0.0.1"), 18765);
        // An object where a list is expected must end in onException, not in onFailed.
        assertEquals("exception", outcome());
        assertEquals("success 1", outcome());
    }

    private static String outcome() {
        // A one-element array, because the anonymous callback can only write through an
        // effectively final local.
        final String[] outcome = new String[1];
        new ProductCategoriesAsync(new Callback<ArrayList<com.fennedor.kfdpl.kfd.model.ProductCategory>>() {
            public void onSuccess(ArrayList<com.fennedor.kfdpl.kfd.model.ProductCategory> data) {
                outcome[0] = "success " + data.size();
            }

            public void onFailed(Response<ArrayList<com.fennedor.kfdpl.kfd.model.ProductCategory>> response) {
                outcome[0] = "failed " + response.code();
            }

            public void onException(Throwable exception) {
                outcome[0] = "exception";
            }

            public void onConnectionException(IOException exception) {
                outcome[0] = "connection";
            }
        }).execute();
        // execute returns at once; settle gives the request and its callback time to run, and the
        // result stays null if no callback ran.
        Screens.settle();
        return outcome[0];
    }
}
