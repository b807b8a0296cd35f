/*
 * Checks that starting and stopping a Countly session reach a real HTTP server. A local server on
 * a free port records the query string of each request to /i. After DoInit, DoStart and DoStop it
 * expects exactly two queries: a begin query with the app key and a 36-character device id, then
 * the same query with begin replaced by end, so the device id is the same in both.
 */
package ly.count.android.api;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountlyPluginTest
{
    @Test
    public void sessionBeginsAndEndsOnTheServer() throws Exception
    {
        List<String> queries = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/i", exchange ->
        {
            queries.add(exchange.getRequestURI().getQuery());
            // A length of -1 sends no body, and closing the exchange lets the client's read of the
            // response code return.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        CountlyPlugin plugin = new CountlyPlugin();
        plugin.DoInit(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort(), "KEY");
        plugin.DoStart();
        plugin.DoStop();
        server.stop(0);
        assertEquals(2, queries.size());
        assertTrue(queries.get(0), queries.get(0).matches("app_key=KEY&device_id=[-0-9a-f]{36}&begin_session=1"));
        assertEquals(queries.get(0).replace("begin", "end"), queries.get(1));
    }
}
