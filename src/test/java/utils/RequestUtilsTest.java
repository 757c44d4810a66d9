/*
 * Tests the app's HTTP helpers against real loopback servers: ApiServer at "server.url", plus JDK
 * HttpServer instances on free ports, one echoing the request body and one always answering 500.
 * It checks that the form POST returns the body only on 200 and "error" otherwise, that form
 * fields are sent in order, the retry count of the GET helper, the network check, and that the GET
 * body is trimmed.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import apiserver.ApiServer;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestUtilsTest {

    private static final String SERVER = System.getProperty("server.url");

    private static String refusedUrl() throws Exception {
        // Port 0 lets the system pick a free port; closing the socket leaves nothing listening
        // there, so a connection to it is refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return "http://127.0.0.1:" + port + "/service/api/state_list.php";
    }

    @Test
    public void formPostGivesTheBodyOn200AndErrorOtherwise() throws Exception {
        ApiServer.start();
        // An unknown path gets 404 from ApiServer, and a refused connection fails outright; both
        // give the same "error".
        assertEquals("error", AllRequestSendPage.getCityDetails(SERVER + "/service/api/no_such.php", 0, "Delhi", "city"));
        assertEquals("error", AllRequestSendPage.getCityDetails(refusedUrl(), 0, "Delhi", "city"));
        String body = AllRequestSendPage.getCityDetails(SERVER + "/service/api/city_list.php", 0, "Delhi", "city");
        // ApiServer sends the JSON without a newline, so the trailing "\n" is added by
        // getCityDetails as it reads the reply.
        assertEquals("{\"status\":\"ok\",\"results\":[{\"city\":\"New Delhi\"}]}\n", body);
    }

    @Test
    public void nearbyFormCarriesItsFields() throws Exception {
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            // Echoing the request body back lets the test see exactly the form the helper posted.
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        echo.start();
        try {
            String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/";
            // Fields are sent in argument order: latitude, longitude, then user_id.
            assertEquals("latitude=18.52&longitude=73.85&user_id=7\n",
                    AllRequestSendPage.getSolfaNearBy(url, 0, "18.52", "73.85", "7"));
        } finally {
            echo.stop(0);
        }
    }

    @Test
    public void getRetriesAndGivesErrorWhenEveryTryFails() throws Exception {
        final AtomicInteger tries = new AtomicInteger();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            tries.incrementAndGet();
            // A length of -1 sends headers with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            String url = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
            assertEquals("ERROR", AppAsyncReqUtil.readHttpRtrResp(url, 2));
            // A retry count of 2 means one first try plus two retries, 3 requests in all; the
            // failure value is "ERROR", not the "error" of the POST helper.
            assertEquals(3, tries.get());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void networkCheckFollowsTheActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with a connected active network; clearing it must turn the check
        // false.
        assertTrue(AppAsyncReqUtil.isNetworkAvailable(cm));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppAsyncReqUtil.isNetworkAvailable(cm));
    }

    @Test
    public void getGivesTheTrimmedBody() throws Exception {
        ApiServer.start();
        String body = AppAsyncReqUtil.readHttpRtrRespWithTimeOut(SERVER + "/api/state_list.php", 1);
        assertTrue(body.startsWith("{\"status\":\"ok\""));
        // Ending in "}" with no "\n" shows this reader trims the body, unlike getCityDetails.
        assertTrue(body.endsWith("}"));
    }
}
