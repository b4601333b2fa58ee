/*
 * Serves canned HTTP replies: start binds a loopback HttpServer and maps each path prefix to a
 * handler, and main prints the bound port so that a caller who passed 0 learns it. Each handler
 * parses its input, either the JSON body or id and hl taken from the raw query by queryParameter.
 * It then reads the data files through readJson and dataDir and builds JSON with Gson or HTML
 * through escape. It replies through send, which sets Content-Type and the exact UTF-8 byte
 * length. Handlers share no state, so an edit to a data file shows on the next request.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the servers the app fetches from but that can't be reached here: the category server
 * (POST /query_package_info, GET /get_category_map), the store's app page (GET /store/apps/details),
 * the house-ad feed (GET /get_ads) and the privacy policy page (GET /privacy). Every reply is built
 * from the request and the data files in stubs/stubserver/data (or the folder named by the system
 * property stubserver.data), read anew on each request. It listens on 127.0.0.1 only.
 */
public final class StubServer {

    private static final Gson GSON = new Gson();

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = start(port);
        System.out.println(server.getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port, read it from getAddress(). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/query_package_info", StubServer::queryPackageInfo);
        server.createContext("/get_category_map", StubServer::getCategoryMap);
        server.createContext("/store/apps/details", StubServer::appDetails);
        server.createContext("/get_ads", StubServer::getAds);
        server.createContext("/privacy", StubServer::privacy);
        server.start();
        return server;
    }

    /**
     * Answers each asked package (once) from apps.json, its store category filed under the app's
     * category by category_map.json; the ones it lacks go to no_result_packages.
     */
    private static void queryPackageInfo(HttpExchange exchange) throws IOException {
        JsonObject request;
        try {
            request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json", "{\"code\":0,\"error_message\":\"bad request\"}");
            return;
        }
        JsonObject apps = readJson("apps.json").getAsJsonObject("apps");
        JsonObject names = readJson("category_names.json").getAsJsonObject("names").getAsJsonObject("en");
        Map<String, String> mapping = new HashMap<>();
        for (JsonElement entry : readJson("category_map.json").getAsJsonArray("data")) {
            mapping.put(entry.getAsJsonObject().get("category").getAsString(), entry.getAsJsonObject().get("mapped_category").getAsString());
        }
        Set<String> asked = new LinkedHashSet<>();
        if (request.has("packages")) {
            for (JsonElement p : request.getAsJsonArray("packages")) {
                asked.add(p.getAsString());
            }
        }
        JsonArray data = new JsonArray();
        JsonArray noResult = new JsonArray();
        for (String packageName : asked) {
            JsonObject app = apps.getAsJsonObject(packageName);
            if (app == null) {
                noResult.add(packageName);
                continue;
            }
            String category = mapping.getOrDefault(app.get("category").getAsString(), app.get("category").getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("package_name", packageName);
            info.addProperty("category", category);
            info.addProperty("category_display_name", names.has(category) ? names.get(category).getAsString() : category);
            info.addProperty("developer", app.get("developer").getAsString());
            info.addProperty("age_rating", app.get("age_rating").getAsString());
            data.add(info);
        }
        JsonObject response = new JsonObject();
        response.addProperty("code", 1);
        response.add("data", data);
        response.add("no_result_packages", noResult);
        send(exchange, 200, "application/json", GSON.toJson(response));
    }

    private static void getCategoryMap(HttpExchange exchange) throws IOException {
        JsonObject response = new JsonObject();
        response.addProperty("code", 1);
        response.add("data", readJson("category_map.json").getAsJsonArray("data"));
        send(exchange, 200, "application/json", GSON.toJson(response));
    }

    /**
     * The page of app id, with one category link per category named in category_names.json, titled
     * in the language of hl (de_DE, then de, then en).
     */
    private static void appDetails(HttpExchange exchange) throws IOException {
        String id = queryParameter(exchange, "id");
        String hl = queryParameter(exchange, "hl");
        JsonObject app = id == null ? null : readJson("apps.json").getAsJsonObject("apps").getAsJsonObject(id);
        if (app == null) {
            send(exchange, 404, "text/html; charset=utf-8", "<html><body>Not Found</body></html>");
            return;
        }
        JsonObject allNames = readJson("category_names.json").getAsJsonObject("names");
        String language = "en";
        if (hl != null) {
            String shortHl = hl.split("[_-]")[0];
            if (allNames.has(hl)) {
                language = hl;
            } else if (allNames.has(shortHl)) {
                language = shortHl;
            }
        }
        StringBuilder page = new StringBuilder();
        page.append("<!DOCTYPE html><html lang=\"").append(escape(language)).append("\"><head><meta charset=\"utf-8\"><title>")
                .append(escape(id)).append("</title></head><body>\n<h1>").append(escape(id)).append("</h1>\n<div>")
                .append(escape(app.get("developer").getAsString())).append("</div>\n<nav>\n");
        for (Map.Entry<String, JsonElement> name : allNames.getAsJsonObject(language).entrySet()) {
            page.append("<a href=\"/store/apps/category/").append(escape(name.getKey())).append("\" title=\"")
                    .append(escape(name.getValue().getAsString())).append("\">").append(escape(name.getValue().getAsString())).append("</a>\n");
        }
        page.append("</nav>\n</body></html>\n");
        send(exchange, 200, "text/html; charset=utf-8", page.toString());
    }

    private static void getAds(HttpExchange exchange) throws IOException {
        JsonObject response = new JsonObject();
        response.add("masterAdList", readJson("ads.json").getAsJsonArray("masterAdList"));
        send(exchange, 200, "application/json", GSON.toJson(response));
    }

    private static void privacy(HttpExchange exchange) throws IOException {
        send(exchange, 200, "text/html; charset=utf-8", Files.readString(dataDir().resolve("privacy.html")));
    }

    private static JsonObject readJson(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir().resolve(name))).getAsJsonObject();
    }

    private static Path dataDir() {
        return Path.of(System.getProperty("stubserver.data", "stubs/stubserver/data"));
    }

    private static String queryParameter(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
