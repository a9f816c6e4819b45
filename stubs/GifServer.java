// Stand-in for the app's two GIF feeds, which can't be had here: `java stubs/GifServer.java PORT`,
// reached as the JVM's http.proxyHost=127.0.0.1 and http.proxyPort=PORT.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GifServer {

    // Each name is made of the words a search finds it by.
    private static final String[] sCatalogue = {"cat_jump_fail", "cat_sleep_cute", "dog_dance_happy",
            "dog_fail_funny", "baby_laugh_happy", "thumbs_up_yes", "facepalm_fail_no", "party_dance_happy"};

    private static final Pattern sFeeds = Pattern.compile("http://files\\.example/gifs/trending_(hi|md|lw)\\.html"
            + "|http://search\\.example/funnyimages/giphy_search2\\.php\\?query=([^&]*)&quality=(hi|md|lw)");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Matcher feed = sFeeds.matcher(exchange.getRequestURI().toString());
                if (!feed.matches()) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                // A search lists the GIFs that hold every word of the query; trending lists all.
                List<String> query = feed.group(2) == null ? null : Arrays.asList(
                        URLDecoder.decode(feed.group(2), StandardCharsets.UTF_8).toLowerCase().trim().split("\\s+"));
                String json = "";
                for (String gif : sCatalogue) {
                    if (query == null || Arrays.asList(gif.split("_")).containsAll(query)) {
                        json += (json.isEmpty() ? "" : ",") + "{\"url\":\"http://files.example/gifs/" + gif
                                + "_" + (query == null ? feed.group(1) : feed.group(3)) + ".gif\"}";
                    }
                }
                byte[] body = ("{\"images\":[" + json + "]}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
