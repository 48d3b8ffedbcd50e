/*
 * Robolectric tests of HttpUtil and HttpResponseHandler against a local server. The server echoes
 * the request method, raw query and body, plus a suffix, and sends a Set-Cookie value that each
 * test chooses. The tests check form POST versus GET encoding and how escapes in the answer are
 * decoded. They also check which cookie reaches the listener and that overlapping requests fire
 * begin and end once each. A failed connection must answer once with status -1, and the handler
 * must map bodies and statuses to onSuccess or onError.
 */
package com.dornebex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.tmgp.qssxqxz.GameHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private final List<String> heard = new ArrayList<String>();
    /**
     * Records status, body and third argument; these tests show the third is the session cookie or
     * an error text.
     */
    private final HttpUtil.ResponseListener listener = (body, status, message) -> heard.add(status + " " + body + " " + message);
    private HttpServer server;
    /**
     * volatile because the server thread reads it while the test thread changes it between
     * requests.
     */
    private volatile String cookie = "ci_session=abc123; path=/";

    private String serve(int status, String extra) throws Exception {
        // Port 0 lets the system pick a free port; the echo shows each assertion exactly what
        // HttpUtil sent.
        server = GameHost.serve(0, status, (exchange, body) -> {
            exchange.getResponseHeaders().add("Set-Cookie", cookie);
            return exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + body + extra;
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        HttpUtil.unRegistRequestStateListener();
        // pendingCount is static in HttpUtil, so it is reset here and the next test's begin and
        // end events start from zero.
        HttpUtil.pendingCount = 0;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void formPostsAndGetsAnswerOnceWithBeginAndEndOnce() throws Exception {
        String url = serve(200, " \\u0026nbsp;\\u003cbr\\u003e\\u0026quot;");
        List<String> states = new ArrayList<String>();
        HttpUtil.registRequestStateListener(new HttpUtil.RequestStateListener() {
            public void onRequestBegin() {
                states.add("begin");
            }

            public void onRequestEnd() {
                states.add("end");
            }
        });
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", "a b");
        // Mode 1 posts the params as a form body, and mode 0 sends them in the query of a GET;
        // both requests are in flight at once.
        HttpUtil.doPostAsync(1, url, params, listener);
        HttpUtil.doPostAsync(0, url, params, listener);
        // Two overlapping requests must give one begin and one end, not two of each.
        GameHost.await(() -> heard.size() == 2 && states.size() == 2);
        // POST encodes the space as + and GET as %20. The escaped &nbsp;, <br> and &quot; in the
        // body come back as a space, a newline and a backslash-quote. Only the POST reports the
        // ci_session cookie, with its path attribute stripped.
        assertTrue(heard.contains("200 POST null name=a+b  \n\\\" ci_session=abc123"));
        assertTrue(heard.contains("200 GET name=a%20b   \n\\\" null"));
        assertEquals(List.of("begin", "end"), states);

        // A cookie with another name is reported as null, while a new ci_session value replaces
        // the old one.
        cookie = "lang=en";
        HttpUtil.doPostAsync(1, url, params, listener);
        GameHost.await(() -> heard.size() == 3);
        assertEquals("200 POST null name=a+b  \n\\\" null", heard.get(2));
        cookie = "ci_session=xyz";
        HttpUtil.doPostAsync(1, url, params, listener);
        GameHost.await(() -> heard.size() == 4);
        assertEquals("200 POST null name=a+b  \n\\\" ci_session=xyz", heard.get(3));
    }

    @Test
    public void aStringPostAnswersOnceWithTheServersBody() throws Exception {
        String url = serve(200, "");
        // A string POST sends the text as the raw body, with no query.
        HttpUtil.doPostStringAynsc(url, "{\"a\":1}", listener);
        GameHost.await(() -> heard.size() == 1);
        assertEquals("200 POST null {\"a\":1} null", heard.get(0));

        // With the server stopped, the connection fails. A null listener must not throw, and the
        // request with a listener answers exactly once.
        server.stop(0);
        server = null;
        HttpUtil.doPostStringAynsc(url, "{}", listener);
        HttpUtil.doPostStringAynsc(url, "{}", null);
        GameHost.await(() -> heard.size() == 2);
        // The sleep and idle give any late duplicate callback time to arrive before the count is
        // checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
        // A connection failure reports status -1 and a null body, followed by an error message.
        assertTrue(heard.get(1).startsWith("-1 null "));
    }

    @Test
    public void theHandlerTellsSuccessFromErrors() {
        List<String> results = new ArrayList<String>();
        // respond is called directly here, so no request or activity is involved.
        HttpResponseHandler handler = new HttpResponseHandler(null, "") {
            public void onSuccess(int ret, String msg) {
                results.add("success " + ret + " " + msg);
            }

            public void onError(int code, String msg) {
                results.add("error " + code);
            }
        };
        // A JSON body with ret and msg on status 200 gives onSuccess even when ret is nonzero.
        // Status 500 gives onError with 500, and a non-JSON body on status 200 gives onError with
        // 200.
        handler.respond("{\"ret\":3,\"msg\":\"m\"}", 200, null);
        handler.respond(null, 500, "Server Error");
        handler.respond("<html>", 200, null);
        assertEquals(List.of("success 3 m", "error 500", "error 200"), results);
    }
}
