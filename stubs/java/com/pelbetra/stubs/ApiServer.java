/*
 * Replacement of the community API server for this project (stubs/): in-memory, seeded from stubs/api-data.json,
 * started by the README's start command and by tests on a loopback port. Serves the files of
 * stubs/assets/ (beside the data file) at /assets/.
 */
package com.pelbetra.stubs;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String V1 = "/api/v1";

    private final HttpServer http;
    private final File assets;
    private final JsonObject client;
    private final JsonObject community;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> follows = new ArrayList<>();
    private final List<JsonObject> chats = new ArrayList<>();
    /** token -> {kind ("client"|"user"), userId}. */
    private final Map<String, String[]> tokens = new HashMap<>();
    private final Map<String, String> lastSeen = new HashMap<>();
    private final List<String> failures = new ArrayList<>();
    private final List<String> resets = new ArrayList<>();
    private final List<String> exports = new ArrayList<>();
    private final List<String> shortLived = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    // The request being handled (handling is synchronized on this server).
    private final Map<String, List<String>> params = new HashMap<>();
    private String contentType;
    private byte[] body;
    private JsonObject me;
    private Matcher match;

    private ApiServer(int port, JsonObject data, File assets) throws IOException {
        this.assets = assets;
        client = data.getAsJsonObject("client");
        community = data.getAsJsonObject("community");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!u.has("community_id")) u.add("community_id", community.get("id"));
            if (!u.has("icon_url")) u.addProperty("icon_url", "");
            if (!u.has("verified")) u.addProperty("verified", false);
            if (!u.has("settings")) u.add("settings", new JsonObject());
            list(u, "provider_accounts");
            users.put(str(u, "id"), u);
        }
        for (JsonElement e : list(data, "follows")) follows.add(e.getAsJsonObject());
        for (JsonElement e : list(data, "chats")) chats.add(e.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Binds the loopback address on {@code port} (0 = a free port), seeded from {@code dataFile}, and starts. */
    public static ApiServer start(int port, File dataFile) {
        try (Reader r = new InputStreamReader(Files.newInputStream(dataFile.toPath()), UTF_8)) {
            return new ApiServer(port, new JsonParser().parse(r).getAsJsonObject(), new File(dataFile.getAbsoluteFile().getParentFile(), "assets"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** args: port [data file]. */
    public static void main(String[] args) {
        ApiServer s = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/api-data.json"));
        System.out.println("API replacement on " + s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public JsonObject community() {
        return community;
    }

    public JsonObject user(String id) {
        return users.get(id);
    }

    public List<JsonObject> chats() {
        return chats;
    }

    /** The next request whose "METHOD path" equals {@code key} answers 500, once. */
    public synchronized void failNext(String key) {
        failures.add(key);
    }

    public List<String> passwordResets() {
        return resets;
    }

    public List<String> exports() {
        return exports;
    }

    public List<String> shortLivedTokens() {
        return shortLived;
    }

    private static final class Err extends RuntimeException {
        final int status;

        Err(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        if (path.startsWith("/assets/")) {
            File asset = new File(assets, path.substring("/assets/".length()));
            send(x, asset.isFile() ? 200 : 404, Objects.toString(Files.probeContentType(asset.toPath()), "application/octet-stream"),
                    asset.isFile() ? Files.readAllBytes(asset.toPath()) : null);
            return;
        }
        int status;
        JsonElement out;
        synchronized (this) {
            String method = x.getRequestMethod();
            try {
                body = x.getRequestBody().readAllBytes();
                if (failures.remove(method + " " + path)) throw new Err(500, "failure requested");
                contentType = Objects.toString(x.getRequestHeaders().getFirst("Content-Type"), "");
                params.clear();
                parse(x.getRequestURI().getRawQuery());
                if (contentType.startsWith("application/x-www-form-urlencoded")) parse(new String(body, UTF_8));
                out = route(method, path, x.getRequestHeaders().getFirst("Authorization"));
                status = out == null ? 204 : 200;
            } catch (Err e) {
                status = e.status;
                out = error(e.getMessage());
            } catch (RuntimeException e) {
                status = 400;
                out = error(String.valueOf(e));
            }
        }
        send(x, status, "application/json; charset=utf-8", out == null ? null : GSON.toJson(out).replace("{base}", base()).getBytes(UTF_8));
    }

    private static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b == null ? -1 : b.length);
        if (b != null) {
            try (OutputStream os = x.getResponseBody()) {
                os.write(b);
            }
        }
        x.close();
    }

    private JsonElement route(String method, String path, String auth) {
        if ((method + " " + path).equals("POST /oauth/token")) return token();
        if (!path.startsWith(V1 + "/")) throw new Err(404, "not found");
        String[] t = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (t == null) throw new Err(401, "unauthorized");
        me = t[1] == null ? null : users.get(t[1]);
        if (me != null) lastSeen.put(t[1], Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        String k = method + " " + path.substring(V1.length());
        if (is(k, "GET /community")) return community;
        if (is(k, "POST /community/reset_password")) {
            if (byEmail(param("email")) == null) throw new Err(404, "Email not found");
            resets.add(param("email"));
            return success();
        }
        if (is(k, "GET /users")) {
            String q = Objects.toString(param("q"), "").toLowerCase();
            return page(users.values().stream().filter(u -> str(u, "username").toLowerCase().contains(q)
                    || str(u, "name").toLowerCase().contains(q)));
        }
        if (is(k, "GET /users/featured")) return page(users.values().stream().filter(u -> bool(u, "featured")));
        if (is(k, "GET /users/verified")) return page(users.values().stream().filter(u -> bool(u, "verified")));
        if (is(k, "GET /users/all_time")) return page(users.values().stream());
        if (is(k, "GET /users/trending")) {
            return page(users.values().stream().sorted(Comparator.comparingLong(u -> -num(u, "score"))));
        }
        if (is(k, "GET /users/new")) {
            return page(users.values().stream().sorted(Comparator.comparingLong(u -> -num(u, "id"))));
        }
        if (is(k, "GET /users/me")) return show(me());
        if (is(k, "PUT /users/me")) return updateMe();
        if (is(k, "GET /users/me/validate_custom_fields")) {
            return me().has("custom_field_errors") ? me.get("custom_field_errors") : new JsonObject();
        }
        if (is(k, "GET /users/me/blocks")) {
            Long max = id("max_id"), min = id("min_id");
            JsonArray a = new JsonArray();
            stream(list(me(), "blocks")).filter(b -> max == null || num(b, "id") < max)
                    .filter(b -> min == null || num(b, "id") > min)
                    .sorted(Comparator.comparingLong(b -> -num(b, "id"))).limit(10)
                    .forEach(b -> a.add(follow(str(b, "id"), users.get(str(b, "user_id")), me)));
            return a;
        }
        if (is(k, "GET /users/([^/]+)")) return show(find(group(1)));
        if (is(k, "GET /users/([^/]+)/presence")) {
            String id = str(find(group(1)), "id");
            JsonObject o = new JsonObject();
            o.addProperty("user_id", id);
            o.addProperty("online", lastSeen.containsKey(id));
            o.addProperty("last_seen_at", lastSeen.get(id));
            return o;
        }
        if (is(k, "(POST|DELETE) /users/([^/]+)/subscriptions")) {
            JsonPrimitive id = new JsonPrimitive(str(find(group(2)), "id"));
            JsonArray subs = list(me(), "subscriptions");
            subs.remove(id);
            if (group(1).equals("POST")) subs.add(id);
            return null;
        }
        if (is(k, "POST /users/([^/]+)/report")) {
            list(me(), "reports").add(str(find(group(1)), "id"));
            return null;
        }
        if (is(k, "DELETE /users/([^/]+)/block")) {
            if (!stream(list(me(), "blocks")).filter(b -> group(1).equals(str(b, "user_id")))
                    .findFirst().map(b -> list(me, "blocks").remove(b)).orElse(false)) {
                throw new Err(404, "not found");
            }
            return null;
        }
        if (is(k, "GET /users/([^/]+)/follows/([^/]+)")) {
            JsonObject f = follows.stream().filter(o -> group(2).equals(str(o, "id")) && group(1).equals(str(o, "follower_id")))
                    .findFirst().orElseThrow(() -> new Err(404, "not found"));
            return follow(group(2), users.get(str(f, "follower_id")), users.get(str(f, "following_id")));
        }
        if (is(k, "POST /exports")) {
            exports.add(str(me(), "id"));
            return new JsonPrimitive("queued");
        }
        if (is(k, "POST /short_lived_tokens")) {
            me();
            String s = newToken();
            shortLived.add(s);
            JsonObject o = new JsonObject();
            o.addProperty("token", s);
            return o;
        }
        if (is(k, "POST /provider_accounts")) {
            long next = users.values().stream().flatMap(u -> stream(list(u, "provider_accounts")))
                    .mapToLong(a -> num(a, "id")).max().orElse(0) + 1;
            JsonObject a = new JsonObject();
            a.addProperty("id", String.valueOf(next));
            for (String f : new String[] {"provider", "uid", "token", "secret"}) a.addProperty(f, param(f));
            list(me(), "provider_accounts").add(a);
            return account(a);
        }
        if (is(k, "(PUT|DELETE) /provider_accounts/([^/]+)")) {
            JsonObject a = stream(list(me(), "provider_accounts")).filter(o -> group(2).equals(str(o, "id")))
                    .findFirst().orElseThrow(() -> new Err(404, "not found"));
            if (group(1).equals("PUT")) a.addProperty("token", param("token"));
            else list(me, "provider_accounts").remove(a);
            return account(a);
        }
        if (is(k, "GET /chats/direct")) {
            List<String> ids = params.getOrDefault("participant_ids[]", List.of());
            if (!ids.contains(str(me(), "id"))) throw new Err(403, "forbidden");
            JsonObject c = chats.stream().filter(o -> new HashSet<>(strings(list(o, "participant_ids")))
                    .equals(new HashSet<>(ids))).findFirst().orElse(null);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("id", String.valueOf(chats.stream().mapToLong(o -> num(o, "id")).max().orElse(0) + 1));
                c.add("participant_ids", GSON.toJsonTree(ids));
                c.add("settings", GSON.fromJson("{messaging:true,notifications:true}", JsonObject.class));
                c.addProperty("archived", false);
                chats.add(c);
            }
            return c;
        }
        if (is(k, "PUT /chats/([^/]+)")) {
            JsonObject c = chat(group(1));
            Pattern setting = Pattern.compile("chat\\[settings\\]\\[(\\w+)\\]");
            params.forEach((key, v) -> {
                Matcher m = setting.matcher(key);
                if (m.matches()) c.getAsJsonObject("settings").addProperty(m.group(1), Boolean.parseBoolean(v.get(0)));
            });
            return c;
        }
        if (is(k, "POST /chats/([^/]+)/archive")) {
            JsonObject c = chat(group(1));
            c.addProperty("archived", true);
            return c;
        }
        throw new Err(404, "not found");
    }

    private JsonObject token() {
        String grant = Objects.toString(param("grant_type"), "");
        JsonObject u = null;
        if (grant.equals("client_credentials")) {
            if (!str(client, "id").equals(param("client_id")) || !str(client, "secret").equals(param("client_secret"))) {
                throw new Err(401, "invalid_client");
            }
        } else if (grant.equals("password")) {
            u = byEmail(param("username"));
            if (u == null || !str(u, "password").equals(param("password"))) throw new Err(401, "invalid_grant");
            if (bool(community, "multi")) {
                JsonObject ms = u.has("memberships") ? u.getAsJsonObject("memberships") : new JsonObject();
                String state = param("slug") == null ? null : str(ms, param("slug"));
                if (state == null) throw new Err(401, "invalid_grant");
                if (state.equals("pending")) throw new Err(403, "membership_pending");
            }
        } else if (grant.equals("assertion")) {
            u = users.values().stream().filter(o -> stream(list(o, "provider_accounts"))
                    .anyMatch(a -> Objects.equals(param("provider"), str(a, "provider"))
                            && Objects.equals(param("uid"), str(a, "uid"))))
                    .findFirst().orElseThrow(() -> new Err(401, "invalid_grant"));
        } else {
            throw new Err(400, "unsupported_grant_type");
        }
        String t = newToken();
        tokens.put(t, new String[] {u == null ? "client" : "user", u == null ? null : str(u, "id")});
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t);
        o.addProperty("token_type", "bearer");
        o.addProperty("created_at", Instant.now().getEpochSecond());
        return o;
    }

    private JsonObject updateMe() {
        String id = str(me(), "id");
        if (contentType.startsWith("multipart/form-data")) {
            String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            Pattern name = Pattern.compile("[; ]name=\"user\\[(icon|cover_image)\\]\"");
            Pattern file = Pattern.compile("filename=\"([^\"]*)\"");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                String head = part.split("\r\n\r\n", 2)[0];
                Matcher n = name.matcher(head), f = file.matcher(head);
                if (n.find() && f.find()) {
                    String fileName = new String(f.group(1).getBytes(ISO_8859_1), UTF_8);
                    me.addProperty(n.group(1) + "_url", base() + "/uploads/" + id + "/" + fileName);
                }
            }
            return show(me);
        }
        JsonObject u = new JsonParser().parse(new String(body, UTF_8)).getAsJsonObject().getAsJsonObject("user");
        if (u.has("email")) {
            String email = u.get("email").isJsonPrimitive() ? u.get("email").getAsString() : "";
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Err(422, "Email is invalid");
            JsonObject other = byEmail(email);
            if (other != null && other != me) throw new Err(422, "Email has already been taken");
            me.addProperty("email", email);
        }
        for (String f : new String[] {"name", "username"}) if (u.has(f)) me.add(f, u.get(f));
        if (u.has("settings")) {
            JsonObject s = me.getAsJsonObject("settings");
            u.getAsJsonObject("settings").entrySet().forEach(e -> s.add(e.getKey(), e.getValue()));
        }
        return show(me);
    }

    /** A user as served to the caller: no password or memberships, accounts without secrets. */
    private JsonObject show(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("memberships");
        JsonArray accounts = new JsonArray();
        stream(list(u, "provider_accounts")).forEach(a -> accounts.add(account(a)));
        o.add("provider_accounts", accounts);
        o.addProperty("subscribed", me != null && me.has("subscriptions")
                && me.getAsJsonArray("subscriptions").contains(u.get("id")));
        return o;
    }

    private JsonObject follow(String id, JsonObject follower, JsonObject following) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("follower", follower == null ? JsonNull.INSTANCE : show(follower));
        o.add("following", following == null ? JsonNull.INSTANCE : show(following));
        return o;
    }

    private static JsonObject account(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String f : new String[] {"id", "provider", "uid"}) o.add(f, a.get(f));
        return o;
    }

    /** Users paged on numeric ids by max_id, min_id and count. */
    private JsonArray page(Stream<JsonObject> s) {
        Long max = id("max_id"), min = id("min_id"), count = id("count");
        JsonArray a = new JsonArray();
        s.filter(u -> max == null || num(u, "id") < max).filter(u -> min == null || num(u, "id") > min)
                .limit(count == null || count <= 0 ? Long.MAX_VALUE : count).forEach(u -> a.add(show(u)));
        return a;
    }

    private JsonObject me() {
        if (me == null) throw new Err(401, "unauthorized");
        return me;
    }

    private JsonObject find(String id) {
        JsonObject u = id.matches("\\d+") ? users.get(id)
                : users.values().stream().filter(o -> id.equals(str(o, "username"))).findFirst().orElse(null);
        if (u == null) throw new Err(404, "not found");
        return u;
    }

    private JsonObject byEmail(String email) {
        return users.values().stream().filter(u -> str(u, "email").equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private JsonObject chat(String id) {
        me();
        return chats.stream().filter(c -> id.equals(str(c, "id"))).findFirst()
                .orElseThrow(() -> new Err(404, "not found"));
    }

    private boolean is(String key, String regex) {
        match = Pattern.compile(regex).matcher(key);
        return match.matches();
    }

    private String group(int group) {
        return match.group(group);
    }

    private String param(String name) {
        List<String> v = params.get(name);
        return v == null ? null : v.get(0);
    }

    private Long id(String name) {
        String v = param(name);
        return v == null || v.isEmpty() ? null : Long.valueOf(v);
    }

    private void parse(String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            String[] p = kv.split("=", 2);
            params.computeIfAbsent(URLDecoder.decode(p[0], UTF_8), x -> new ArrayList<>())
                    .add(p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
        }
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private String base() {
        String u = baseUrl();
        return u.substring(0, u.length() - 1);
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    private static JsonArray list(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static Stream<JsonObject> stream(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l.stream();
    }

    private static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsString()));
        return l;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsLong() : 0;
    }
}
