/*
 * Runs one HTTP server on a free local port for the whole test run. Its constructor points the
 * app's news, Tumblr, Facebook and Twitter addresses at that server through system properties and
 * FacebookAddresses. Every path gets a fixed answer. Each request body, prefixed with its raw
 * query, is kept under its path so tests can read the latest request. The refusals map lets a test
 * replace the normal answer for a path with a given status. get() returns the single instance with
 * both maps emptied.
 */
package com.norroza.funkydressup;

import com.facebook.android.FacebookAddresses;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Local stand-in, on 127.0.0.1, for the servers the app talks to: the news server, Tumblr,
 * Facebook and Twitter. The settings that point the app at it are set when it starts.
 */
class StandInServer {

    private static StandInServer instance;

    /**
     * Only the latest request per path is kept, because a later request to the same path
     * overwrites the earlier one.
     */
    final Map<String, String> requests = new ConcurrentHashMap<>();
    final Map<String, Integer> refusals = new ConcurrentHashMap<>();
    /**
     * The field is volatile because the server's handler threads read it while test code writes
     * it. get() does not reset it, so a test sees the previous feed unless it sets its own.
     */
    volatile String news = "<newslist/>";

    /**
     * The method is synchronized so that only one server is ever created. The properties are set
     * when that server is created, and each test starts with no recorded requests or refusals.
     */
    static synchronized StandInServer get() throws IOException {
        if (instance == null) {
            instance = new StandInServer();
        }
        instance.requests.clear();
        instance.refusals.clear();
        return instance;
    }

    private StandInServer() throws IOException {
        // Port 0 lets the system pick a free port, and that chosen port is read back below to
        // build the base address.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty("funkystyle.news.url", base + "/news.xml");
        System.setProperty("tumbl.write.url", base + "/tumblr/write");
        FacebookAddresses.set(base + "/graph/", base + "/rest");
        System.setProperty("twitter4j.restBaseURL", base + "/1.1/");
        System.setProperty("twitter4j.oauth.requestTokenURL", base + "/oauth/request_token");
        System.setProperty("twitter4j.oauth.accessTokenURL", base + "/oauth/access_token");
        System.setProperty("twitter4j.oauth.authorizationURL", base + "/oauth/authorize");
    }

    /** The value of a form field or a multipart part. */
    static String field(String body, String name) {
        // First tries a multipart part. The pattern matches the name="…" header line, any further
        // header lines, and a blank line, then lazily takes the value up to the CRLF before the
        // next "--" boundary. For example, 'name="caption"\r\nContent-Type:
        // text/plain\r\n\r\nHi\r\n--b' yields "Hi". DOTALL lets a binary value span lines.
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\"[^\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL).matcher(body);
        if (m.find()) {
            return m.group(1);
        }
        // Falls back to a form or query field that follows the start of the text, an & or a ?. The
        // value is returned still URL-encoded, and null is returned if the field is absent. For
        // example, "?a=1&caption=Hi" yields "Hi".
        m = Pattern.compile("(?:^|[&?])" + Pattern.quote(name) + "=([^&]*)").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // ISO-8859-1 keeps each byte as one char, so binary uploads survive for byte-for-byte
        // comparison in the tests.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String query = exchange.getRequestURI().getRawQuery();
        // Putting "?" and the query in front of the body lets field() find query parameters
        // through its second pattern.
        requests.put(path, query != null ? "?" + query + body : body);
        // A refused path keeps the empty answer and is sent its refusal status instead.
        int status = refusals.getOrDefault(path, 200);
        String answer = "";
        if (status == 200) {
            if (path.equals("/news.xml")) {
                answer = news;
            } else if (path.equals("/tumblr/write")) {
                boolean credentials = !"".equals(field(body, "email")) && !"".equals(field(body, "password"));
                // An empty email or password gives 403, as does a missing data part or a type
                // other than photo. Otherwise the answer is 201.
                status = credentials && "photo".equals(field(body, "type")) && field(body, "data") != null ? 201 : 403;
            } else if (path.equals("/graph/me")) {
                answer = "{\"id\":\"7\",\"name\":\"Model\"}";
            } else if (path.equals("/graph/me/feed")) {
                answer = "{\"id\":\"7_1\"}";
            } else if (path.equals("/rest")) {
                answer = "{\"src\":\"http://127.0.0.1/photo.jpg\"}";
            } else if (path.equals("/oauth/request_token")) {
                answer = "oauth_token=request&oauth_token_secret=request_secret&oauth_callback_confirmed=true";
            } else if (path.equals("/oauth/access_token")) {
                answer = "oauth_token=access&oauth_token_secret=access_secret&user_id=7&screen_name=model";
            } else if (path.equals("/1.1/statuses/update_with_media.json")) {
                answer = "{\"id\":1,\"id_str\":\"1\",\"text\":\"posted\",\"created_at\":\"Thu Dec 17 10:00:00 +0000 2026\","
                        + "\"user\":{\"id\":7,\"screen_name\":\"model\"}}";
            } else {
                status = 404;
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        // A length of -1 tells HttpServer that no body follows. A length of 0 would instead mean a
        // chunked body of any length.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        // Closing the response stream completes the exchange.
        out.close();
    }
}
