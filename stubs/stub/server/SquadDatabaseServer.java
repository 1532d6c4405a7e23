package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Stand-in (stubs/) for the squad cloud database, a realtime-database REST API: a JSON tree in
 * memory where `<path>.json` addresses the node at that path. PUT replaces the node with the
 * body's JSON (making the parents it needs), GET returns the node's JSON or `null`, DELETE
 * removes it (and the parents it leaves empty, as such a database keeps no empty nodes).
 * Used by SquadSyncTask, RallyPointUploader, RallyPointClearer, AlertSender,
 * removeMemberCoroutine and deleteMember (`/groups/<group>/...`).
 */
public final class SquadDatabaseServer {
    /** Key "root" holds the database's root node. */
    private static final JSONObject tree = new JSONObject();
    private static HttpServer server;

    /** Args: port (0 = any free port). Prints the base URL and serves until the JVM ends. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(Integer.parseInt(args[0])));
    }

    /** Starts serving an empty tree on 127.0.0.1 and returns the base URL, e.g. `http://127.0.0.1:4321`. */
    public static synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        tree.remove("root");
        server.createContext("/", SquadDatabaseServer::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code = 200;
        String reply;
        if (!path.endsWith(".json")) {
            code = 404;
            reply = "{\"error\":\"not found\"}";
        } else {
            try {
                reply = apply(exchange.getRequestMethod(), path.substring(0, path.length() - 5), body);
            } catch (JSONException e) {
                code = 400;
                reply = "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Applies one request to the tree; returns the JSON of the node afterwards. */
    private static synchronized String apply(String method, String path, String body) throws JSONException {
        List<String> keys = new ArrayList<>(List.of("root"));
        for (String segment : path.split("/")) if (!segment.isEmpty()) keys.add(segment);
        List<JSONObject> nodes = new ArrayList<>(List.of(tree)); // nodes[i] holds keys[i]
        for (int i = 0; i < keys.size() - 1; i++) {
            Object child = nodes.get(i).opt(keys.get(i));
            if (!(child instanceof JSONObject)) {
                if (!method.equals("PUT")) return "null";
                nodes.get(i).put(keys.get(i), child = new JSONObject());
            }
            nodes.add((JSONObject) child);
        }
        int last = keys.size() - 1;
        if (method.equals("PUT")) nodes.get(last).put(keys.get(last), new JSONTokener(body).nextValue());
        else if (method.equals("DELETE")) {
            for (int i = last; i >= 0 && (i == last || nodes.get(i + 1).length() == 0); i--) nodes.get(i).remove(keys.get(i));
        } else if (!method.equals("GET")) throw new JSONException("method not allowed: " + method);
        Object node = nodes.get(last).opt(keys.get(last));
        return node == null ? "null" : node instanceof String ? JSONObject.quote((String) node) : node.toString();
    }
}
