/*
 * Stand-in for the recipe API server, which cannot be had here. It issues client-credentials
 * tokens, serves each recipe's detail and the app config from the files in its data folder.
 * Run alone from the project root: java stubs/recipeapi/RecipeApiServer.java [port]
 * (default 18080); tests call start(port) and stop().
 */
package recipeapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RecipeApiServer {
    public static final int DEFAULT_PORT = 18080;
    public static final String CLIENT_ID = "recipes-app";
    public static final String CLIENT_SECRET = "recipes-secret";
    public static final int EXPIRES_IN = 3600;

    private static final Map<String, Long> TOKENS = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static Path data;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Recipe API stand-in on http://localhost:" + port + "/ serving " + data);
    }

    /** Binds the loopback address; does nothing when already running. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        data = Paths.get(System.getProperty("recipeapi.data", "stubs/recipeapi/data")).toAbsolutePath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", RecipeApiServer::handle);
        server.start();
    }

    /** Stops the server and forgets its tokens; does nothing when not running. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            TOKENS.clear();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (method.equals("POST") && path.equals("/oauth/token")) {
                token(ex);
            } else if (method.equals("GET") && path.matches("/recipes/\\d+")) {
                recipe(ex, path.substring("/recipes/".length()));
            } else if (method.equals("GET") && path.equals("/config")) {
                send(ex, 200, Files.readAllBytes(data.resolve("config.json")));
            } else {
                send(ex, 404, "{\"error\":\"not_found\"}");
            }
        } finally {
            ex.close();
        }
    }

    private static void token(HttpExchange ex) throws IOException {
        String basic = "Basic " + Base64.getEncoder().encodeToString(
                (CLIENT_ID + ":" + CLIENT_SECRET).getBytes(StandardCharsets.UTF_8));
        if (!basic.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            send(ex, 401, "{\"error\":\"invalid_client\"}");
        } else if (!"client_credentials".equals(formField(ex, "grant_type"))) {
            send(ex, 400, "{\"error\":\"unsupported_grant_type\"}");
        } else {
            String token = UUID.randomUUID().toString();
            TOKENS.put(token, System.currentTimeMillis() + EXPIRES_IN * 1000L);
            send(ex, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":" + EXPIRES_IN
                    + ",\"token_type\":\"Bearer\"}");
        }
    }

    /** No Authorization header is served; any other header must carry a live token of ours. */
    private static void recipe(HttpExchange ex, String id) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null) {
            Long expiry = auth.startsWith("Bearer ") ? TOKENS.get(auth.substring(7)) : null;
            if (expiry == null || expiry <= System.currentTimeMillis()) {
                send(ex, 401, "{\"error\":\"invalid_token\"}");
                return;
            }
        }
        Path file = data.resolve("recipe-" + id + ".json");
        if (Files.isRegularFile(file)) {
            send(ex, 200, Files.readAllBytes(file));
        } else {
            send(ex, 404, "{\"error\":\"not_found\"}");
        }
    }

    private static String formField(HttpExchange ex, String name) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[1024];
        for (int n = in.read(buf); n != -1; n = in.read(buf)) {
            body.write(buf, 0, n);
        }
        for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
