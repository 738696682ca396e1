// Replaces the shop's backend server (UrlApi.BASE_URL) and its image host (UrlApi.BASE_QN_PREFIX_URL),
// Qiniu's form-upload host and the carrier gateway behind the one-key sign-in SDK; the endpoints are in ShopEndpoints.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * A small working replacement of the shop's backend on the JDK's HTTP server (127.0.0.1). All state is one JSON
 * tree in memory, read from seed.json in this folder (setting shop.backend.dir, default stubs/backend); reset()
 * reads it again and drops the uploads. Envelope answers are {code, msg, data}, 10000 for success, 40006 for an
 * unknown or expired token, 40001 with a short Chinese msg for an ordinary refusal, always HTTP 200.
 * Parameters are merged from the query, a form body, a multipart body and a JSON body; the token comes from the
 * token parameter or the HTTP header token.
 * <p>
 * Served besides the API: /img/KEY and /files/KEY (files/ in this folder, then the uploads); POST / is Qiniu's
 * form upload (multipart fields token = the upload token, optional key, file; answers {"key","hash"} with
 * hash = Qiniu's etag, refusals {"error"} with HTTP 401/400); POST /secverify/token is the carrier gateway
 * (inside the envelope, form param phone -> data {"token","opToken","operator"}), whose token the one-key login resolves.
 * <p>
 * Other stubs files add endpoints with api() (envelope) or plain() (raw JSON or a Reply): list the class in the
 * seed's "extensions"; its static install(ShopBackend) is called once; keep its data in its own seed section and
 * use onReset() for anything held outside state().
 */
public class ShopBackend {
    public static final int OK = 10000, TOKEN_OUT = 40006, FAIL = 40001;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern TODAY = Pattern.compile("today(?:-(\\d+))?(.*)");
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Largest difference per colour channel (0-255) that byMeanColour still counts as a match. */
    static final int COLOUR_TOLERANCE = 24;
    private static ShopBackend shared;

    /** One endpoint: returns the data of the answer, or throws Fail. */
    public interface Api {
        Object answer(Call call) throws Fail;
    }

    /** An ordinary refusal: under the envelope its code and msg; on a plain route code is the HTTP status. */
    public static class Fail extends Exception {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public Fail(String msg) {
            this(FAIL, msg);
        }
    }

    /** A raw answer of a plain route. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(int status, Object o) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A file part of a multipart body. */
    public static class Part {
        public final String filename;
        public final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** One request: its merged parameters, headers and uploaded files. */
    public static class Call {
        public final ShopBackend server;
        public final String method, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Part> files = new HashMap<>();
        private final Headers headers;

        Call(ShopBackend server, HttpExchange ex) throws IOException {
            this.server = server;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = headers.getFirst("Content-Type") == null ? "" : headers.getFirst("Content-Type");
            if (type.toLowerCase().startsWith("application/json")) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (!e.getValue().isJsonNull()) {
                            params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                        }
                    }
                }
            } else if (type.toLowerCase().startsWith("multipart/form-data")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void form(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                String key = i < 0 ? pair : pair.substring(0, i);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            String s = new String(body, StandardCharsets.ISO_8859_1), delimiter = "--" + boundary;
            int at = s.indexOf(delimiter);
            while (at >= 0 && !s.startsWith("--", at + delimiter.length())) {
                int next = s.indexOf("\r\n" + delimiter, at + delimiter.length());
                if (next < 0) {
                    break;
                }
                String part = s.substring(at + delimiter.length() + 2, next);
                int split = part.indexOf("\r\n\r\n");
                String head = part.substring(0, Math.max(split, 0)), name = attribute(head, "name"), filename = attribute(head, "filename");
                byte[] data = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                if (filename != null) {
                    files.put(name, new Part(filename, data));
                } else if (name != null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
                at = next + 2;
            }
        }

        private static String attribute(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A parameter that must be there and not blank. */
        public String need(String name) throws Fail {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail("缺少参数" + name);
            }
            return value.trim();
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        public String token() {
            String token = params.get("token");
            return token != null && !token.isEmpty() ? token : header("token");
        }

        /** The account the token is signed in as; 40006 for an unknown or expired token. */
        public JsonObject account() throws Fail {
            return server.accountOf(token());
        }
    }

    private final Map<String, Api> api = new HashMap<>(), plain = new HashMap<>();
    private final List<Runnable> resetHooks = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Path dir;
    private JsonObject state;
    private HttpServer server;
    private int port;

    public ShopBackend() {
        this(Paths.get(System.getProperty("shop.backend.dir", "stubs/backend")));
    }

    public ShopBackend(Path dir) {
        this.dir = dir;
        plain("/img/*", this::serveFile);
        plain("/files/*", this::serveFile);
        plain("/", this::upload);
        ShopEndpoints.install(this);
        for (JsonElement name : load().getAsJsonArray("extensions")) {
            try {
                Class.forName(name.getAsString()).getMethod("install", ShopBackend.class).invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("extension " + name, e);
            }
        }
        reset();
    }

    /** Registers an endpoint answered under the envelope; a path ending in "*" takes every path below it. */
    public void api(String path, Api endpoint) {
        api.put(path, endpoint);
    }

    /** Registers an endpoint answered without the envelope: a Reply as it is, anything else as JSON. */
    public void plain(String path, Api endpoint) {
        plain.put(path, endpoint);
    }

    public void onReset(Runnable hook) {
        resetHooks.add(hook);
    }

    /** The whole state; each section of the seed is a member. */
    public JsonObject state() {
        return state;
    }

    /** Reloads the seed, drops the uploads and runs the reset hooks. */
    public synchronized void reset() {
        state = load();
        uploads.clear();
        resetHooks.forEach(Runnable::run);
    }

    private JsonObject load() {
        try {
            String seed = new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8);
            return dates(JsonParser.parseString(seed)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed " + dir.resolve("seed.json"), e);
        }
    }

    /** Seed dates written "today HH:mm:ss" or "today-N HH:mm:ss" become dates relative to the day of loading. */
    private static JsonElement dates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(dates(m.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, dates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            if (m.matches()) {
                return new JsonPrimitive(LocalDate.now().minusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))) + m.group(2));
            }
        }
        return e;
    }

    public synchronized int start(int wanted) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ShopBackend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        port = server.getAddress().getPort();
        return port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return port;
    }

    /**
     * The server started once for this JVM, with the settings shop.api.root, shop.image.prefix, shop.backend.url,
     * secverify.gateway and qiniu.upload.host.
     */
    public static synchronized ShopBackend shared() throws IOException {
        if (shared == null) {
            System.setProperty("java.awt.headless", "true");
            ShopBackend backend = new ShopBackend();
            backend.start(0);
            System.setProperty("shop.backend.url", backend.url(""));
            System.setProperty("shop.api.root", backend.url("/admin"));
            System.setProperty("shop.image.prefix", backend.url("/img/"));
            System.setProperty("secverify.gateway", backend.url(""));
            System.setProperty("qiniu.upload.host", backend.url(""));
            shared = backend;
        }
        return shared;
    }

    /** Starts the shared server unless it runs already, sets the settings and returns its port. */
    public static int ensureStarted() throws IOException {
        return shared().port();
    }

    /** java -cp ... backend.ShopBackend [port]: starts on the port (a free one if none) and prints it. */
    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        ShopBackend backend = new ShopBackend();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ShopBackend listening on " + backend.url("") + " (shop.api.root=" + backend.url("/admin")
                + ", shop.image.prefix=" + backend.url("/img/") + ")");
        System.out.println(backend.port());
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port + path;
    }

    /** The URL an answer gives for a file key (kept as it is when it is already a URL). */
    public String fileUrl(String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? (key == null ? "" : key) : url("/img/" + key);
    }

    /** The key of one of this server's file URLs, or null. */
    public String keyOf(String fileUrl) {
        for (String prefix : new String[]{url("/img/"), url("/files/")}) {
            if (fileUrl != null && fileUrl.startsWith(prefix)) {
                return fileUrl.substring(prefix.length());
            }
        }
        return null;
    }

    /** The bytes stored under a key: an upload, else a file of files/; null when neither. */
    public synchronized byte[] file(String key) {
        if (uploads.containsKey(key)) {
            return uploads.get(key);
        }
        Path files = dir.resolve("files").normalize(), file = files.resolve(key).normalize();
        try {
            return file.startsWith(files) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void store(String key, byte[] bytes) {
        uploads.put(key, bytes);
    }

    public static void log(String message) {
        System.out.println("[ShopBackend] " + message);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Reply reply;
            try {
                reply = dispatch(new Call(this, ex));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Reply.json(200, envelope(FAIL, "服务异常,请稍后再试", null));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } finally {
            ex.close();
        }
    }

    private synchronized Reply dispatch(Call call) {
        Api endpoint = route(api, call.path);
        if (endpoint != null) {
            try {
                return Reply.json(200, envelope(OK, "操作成功", endpoint.answer(call)));
            } catch (Fail f) {
                return Reply.json(200, envelope(f.code, f.getMessage(), null));
            }
        }
        endpoint = route(plain, call.path);
        if (endpoint == null) {
            return Reply.json(404, envelope(FAIL, "接口不存在", null));
        }
        try {
            Object answer = endpoint.answer(call);
            return answer instanceof Reply ? (Reply) answer : Reply.json(200, answer);
        } catch (Fail f) {
            return Reply.json(f.code >= 400 && f.code < 600 ? f.code : 400, obj("error", f.getMessage()));
        }
    }

    private static Api route(Map<String, Api> routes, String path) {
        Api exact = routes.get(path);
        if (exact != null) {
            return exact;
        }
        String best = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1)) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : routes.get(best);
    }

    static JsonObject envelope(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private Object serveFile(Call call) throws Fail {
        String key = URLDecoder.decode(call.path.substring(call.path.indexOf('/', 1) + 1), StandardCharsets.UTF_8);
        byte[] bytes = file(key);
        if (bytes == null) {
            throw new Fail(404, "not found");
        }
        return new Reply(200, contentType(key, bytes), bytes);
    }

    private static String contentType(String key, byte[] b) {
        String k = key.toLowerCase();
        if (k.endsWith(".png") || (b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P')) {
            return "image/png";
        } else if (k.endsWith(".jpg") || k.endsWith(".jpeg") || (b.length > 2 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8)) {
            return "image/jpeg";
        } else if (k.endsWith(".pdf") || (b.length > 4 && new String(b, 0, 4, StandardCharsets.ISO_8859_1).equals("%PDF"))) {
            return "application/pdf";
        }
        return k.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    /** Qiniu's form upload: stores the file under key (Qiniu's etag when none is given). */
    private Object upload(Call call) throws Fail {
        if (!"POST".equals(call.method)) {
            throw new Fail(404, "not found");
        }
        if (!validUploadToken(call.param("token"))) {
            throw new Fail(401, "bad token");
        }
        Part file = call.files.get("file");
        if (file == null) {
            throw new Fail(400, "file is empty");
        }
        String hash = etag(file.bytes), key = call.param("key") == null || call.param("key").isEmpty() ? hash : call.param("key");
        store(key, file.bytes);
        return obj("key", key, "hash", hash);
    }

    /** A Qiniu upload token: accessKey:sign:policy, the policy naming the bucket and a deadline an hour away. */
    public String uploadToken() {
        JsonObject qiniu = state.getAsJsonObject("settings").getAsJsonObject("qiniu");
        String policy = base64(obj("scope", text(qiniu, "bucket"), "deadline", System.currentTimeMillis() / 1000 + 3600).toString()
                .getBytes(StandardCharsets.UTF_8));
        return text(qiniu, "accessKey") + ":" + base64(hmac(text(qiniu, "secretKey"), policy)) + ":" + policy;
    }

    private boolean validUploadToken(String token) {
        JsonObject qiniu = state.getAsJsonObject("settings").getAsJsonObject("qiniu");
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[0].equals(text(qiniu, "accessKey")) || !parts[1].equals(base64(hmac(text(qiniu, "secretKey"), parts[2])))) {
            return false;
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        return policy.get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
    }

    /** Qiniu's etag: one SHA-1 for files up to 4 MB, else the SHA-1 of the 4 MB blocks' SHA-1s. */
    static String etag(byte[] data) {
        int block = 4 << 20;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (data.length <= block) {
            out.write(0x16);
            out.writeBytes(digest("SHA-1", data));
        } else {
            ByteArrayOutputStream blocks = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                blocks.writeBytes(digest("SHA-1", java.util.Arrays.copyOfRange(data, i, Math.min(data.length, i + block))));
            }
            out.write(0x96);
            out.writeBytes(digest("SHA-1", blocks.toByteArray()));
        }
        return base64(out.toByteArray());
    }

    /**
     * The entry of entries whose "color" ("#RRGGBB") is nearest to the image's mean colour, within COLOUR_TOLERANCE
     * per channel; null for no match or an unreadable image. A mean colour survives JPEG re-encoding and resizing.
     */
    public static JsonObject byMeanColour(byte[] image, JsonArray entries) {
        BufferedImage img;
        try {
            img = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException e) {
            img = null;
        }
        if (img == null) {
            return null;
        }
        long r = 0, g = 0, b = 0, n = 0;
        int step = Math.max(1, Math.min(img.getWidth(), img.getHeight()) / 64);
        for (int y = 0; y < img.getHeight(); y += step) {
            for (int x = 0; x < img.getWidth(); x += step, n++) {
                int rgb = img.getRGB(x, y);
                r += rgb >> 16 & 255;
                g += rgb >> 8 & 255;
                b += rgb & 255;
            }
        }
        JsonObject best = null;
        long bestDistance = COLOUR_TOLERANCE + 1;
        for (JsonElement e : entries) {
            int c = Integer.parseInt(text(e.getAsJsonObject(), "color").substring(1), 16);
            long d = Math.max(Math.abs(r / n - (c >> 16 & 255)), Math.max(Math.abs(g / n - (c >> 8 & 255)), Math.abs(b / n - (c & 255))));
            if (d < bestDistance) {
                best = e.getAsJsonObject();
                bestDistance = d;
            }
        }
        return best;
    }

    /** The account a token is signed in as; 40006 for an unknown or expired token. */
    JsonObject accountOf(String token) throws Fail {
        JsonObject sessions = section("sessions");
        JsonObject session = token == null ? null : sessions.getAsJsonObject(token);
        if (session != null && text(session, "expireTime").compareTo(now()) < 0) {
            sessions.remove(token);
            session = null;
        }
        JsonObject account = session == null ? null : find("accounts", "adminId", text(session, "adminId"));
        if (account == null) {
            throw new Fail(TOKEN_OUT, "登录已过期,请重新登录");
        }
        return account;
    }

    /** A member object of the state, made when missing. */
    public JsonObject section(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonObject());
        }
        return state.getAsJsonObject(name);
    }

    /** The first object of the state array whose field reads as value. */
    public JsonObject find(String array, String field, String value) {
        for (JsonElement e : state.getAsJsonArray(array)) {
            if (value != null && value.equals(text(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The server's time, which runs the setting shop.backend.clock minutes ahead (default 0): sessions and codes expire. */
    public static String now() {
        return later(0);
    }

    public static String later(long minutes) {
        return LocalDateTime.now().plusMinutes(minutes + Long.getLong("shop.backend.clock", 0)).format(TIME);
    }

    /** A field as text; "" when missing or null. */
    public static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static int number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** A JSON object of key/value pairs. */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }

    public static String randomToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return hex(bytes);
    }

    static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    /** MD5 as lowercase hex, as the app sends passwords. */
    public static String md5(String plain) {
        return hex(digest("MD5", plain.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
