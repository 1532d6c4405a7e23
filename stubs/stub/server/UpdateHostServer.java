package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import org.json.JSONObject;

/**
 * Stand-in (stubs/) for the watch app's update host: serves the update record that
 * WatchUpdateFetcher reads (`/watch_app_update.json`, `/watch_update.json`: versionCode,
 * versionName, downloadUrl, releaseNotes, publishedAt) and the APK it names (`/watch.apk`, sent
 * with its Content-Length, as downloadWatchApk streams it). Version and APK are given at start.
 */
public final class UpdateHostServer {
    private static HttpServer server;

    /** Args: port (0 = any free port), versionCode, versionName, APK file. Prints the base URL. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(Integer.parseInt(args[0]), Long.parseLong(args[1]), args[2], Paths.get(args[3])));
    }

    /** Starts serving this version and APK on 127.0.0.1 and returns the base URL, e.g. `http://127.0.0.1:4321`. */
    public static synchronized String start(int port, long versionCode, String versionName, Path apk) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        byte[] record = new JSONObject(Map.of(
                "versionCode", versionCode,
                "versionName", versionName,
                "downloadUrl", base + "/watch.apk",
                "releaseNotes", "Watch app " + versionName,
                "publishedAt", Files.getLastModifiedTime(apk).toMillis())).toString().getBytes(StandardCharsets.UTF_8);
        HttpHandler json = exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, record.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(record);
            }
        };
        server.createContext("/watch_app_update.json", json);
        server.createContext("/watch_update.json", json);
        server.createContext("/watch.apk", exchange -> sendApk(exchange, apk));
        server.start();
        return base;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void sendApk(HttpExchange exchange, Path apk) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, Files.size(apk));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(apk, out);
        }
    }
}
