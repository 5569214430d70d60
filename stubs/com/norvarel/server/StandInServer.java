/*
 * Stands in for the maker's "bumblebee" API server (the app's back end), which can't be had.
 * A small HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1 on a free port, that
 * answers the /bumblebee/... requests the app sends. Every answer is computed from the data file
 * server-data.json beside this class and from the request's parameters (query string or form
 * body); what the app posts is kept and changes later answers. Answers use the envelope
 * {"code":0,"message":"ok","data":...}: the "data" part is what each request class parses.
 * Media URLs in the data ("{host}/media/...") are served as small generated placeholder files.
 */
package com.norvarel.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StandInServer {

    private static final String PREFIX = "/bumblebee";
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Object LOCK = new Object();
    private static final Map<String, Route> ROUTES = new HashMap<>();

    private static HttpServer server;
    private static ExecutorService executor;
    private static volatile String baseUrl = "";

    // Everything below is guarded by LOCK and rebuilt by reset().
    private static JsonObject data;
    private static final Map<String, List<Map<String, String>>> received = new HashMap<>();
    /** member id -> ids of the members it follows. */
    private static final Map<String, Set<String>> follows = new HashMap<>();
    /** member id ("" when signed out) -> ring ids applied, oldest first. */
    private static final Map<String, List<String>> applied = new HashMap<>();
    /** member id -> seconds of video played, summed over duration reports. */
    private static final Map<String, Long> played = new HashMap<>();
    /** member id -> {round, lap} of the reading timer. */
    private static final Map<String, long[]> timers = new HashMap<>();
    private static final Set<String> redReceived = new LinkedHashSet<>();
    /** member id -> ad reward credited so far. */
    private static final Map<String, Long> adRewards = new HashMap<>();

    /** One endpoint: computes the "data" part of the answer from a request. */
    private interface Route {
        JsonElement answer(Req r);
    }

    // Path after /bumblebee -> answer; the comment names the request code and class it serves.
    static {
        ROUTES.put("/start", StandInServer::startConfig); // 10003 StartRequest
        ROUTES.put("/about", r -> obj("contact", data.getAsJsonObject("about").get("contact"))); // 4001 AboutRequest
        ROUTES.put("/user/guide", StandInServer::guide); // 10002 NewUserGuideRequest
        ROUTES.put("/user/redpacket", StandInServer::redPacket); // 10005 NewUserRedPacketRequest
        ROUTES.put("/card/guide", StandInServer::cardGuide); // 10004 CallEndCardRequest
        ROUTES.put("/ring/category", r -> data.getAsJsonArray("categories")); // 900252 RingCategoryRequest
        ROUTES.put("/ring/list", StandInServer::ringList); // 900251 RingListRequest
        ROUTES.put("/ring/detail", StandInServer::ringList); // 900253 RingDetailRequest
        ROUTES.put("/ring/apply", StandInServer::ringApply); // 900254 RingApplyRequest
        ROUTES.put("/posts/detail", r -> detail(post(r.get("post_id")), r.viewer)); // 900201 DetailRequest
        ROUTES.put("/posts/auxdetail", StandInServer::auxDetail); // 900248 AuxDetailRequest
        ROUTES.put("/posts/related", StandInServer::related); // 900241 RelatedVideosRequest
        ROUTES.put("/posts/duration", StandInServer::duration); // 900225 VideoDurationRequest
        ROUTES.put("/posts/view", r -> bump(r, "view_cnt")); // 900232 PostViewRequest
        ROUTES.put("/share/shareCount", r -> bump(r, "share_cnt")); // 900220 ShareCountRequest
        ROUTES.put("/recommend/detailVertical", StandInServer::recommend); // 900222 VerticalRecommendRequest
        ROUTES.put("/user/listVideo", StandInServer::userVideos); // 900223 UserVideoListRequest
        ROUTES.put("/user/listv2", StandInServer::userPosts); // 900022 UserListRequest
        ROUTES.put("/user/moment", StandInServer::moments); // 900242 MomentRequest
        ROUTES.put("/community/cpc", StandInServer::moments); // 900245 CpcFeedRequest
        ROUTES.put("/user/info", StandInServer::userInfo); // 900207 UserInfoRequest
        ROUTES.put("/user/follow", StandInServer::follow); // 900210 FollowRequest
        ROUTES.put("/comment/listv2", StandInServer::commentList); // 900202 CommentListRequest
        ROUTES.put("/comment/details", StandInServer::commentDetails); // 900229 CommentDetailRequest
        ROUTES.put("/comment/add", StandInServer::commentAdd); // 900203 CommentAddRequest
        ROUTES.put("/timer/info", r -> timer(signedIn(r))); // 900246 TimerInfoRequest
        ROUTES.put("/timer/report", StandInServer::timerReport); // 900247 TimerReportRequest
        ROUTES.put("/ad/report", StandInServer::adReport); // 90000 VideoAdReportRequest
    }

    private StandInServer() {
    }

    /**
     * Starts the server once (later calls return the same address) and returns its base URL, like
     * http://127.0.0.1:PORT. Also sets the system property bumblebee.host to that URL.
     */
    public static synchronized String start() {
        if (server == null) {
            synchronized (LOCK) {
                if (data == null) {
                    resetLocked();
                }
            }
            try {
                final HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                executor = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                });
                s.setExecutor(executor);
                s.createContext("/", StandInServer::handle);
                // The dispatcher thread takes its daemon flag from the thread that starts it.
                Thread starter = new Thread(s::start, "stand-in-server-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                server = s;
                baseUrl = "http://127.0.0.1:" + s.getAddress().getPort();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("stand-in server could not start", e);
            }
        }
        System.setProperty("bumblebee.host", baseUrl);
        return baseUrl;
    }

    /** Stops the server if it runs; a later start() opens it again on a new port. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /**
     * Returns the parameter maps of the requests received on a path, oldest first. The path may be
     * given with or without the /bumblebee prefix.
     */
    public static List<Map<String, String>> received(String path) {
        String key = path.startsWith(PREFIX) ? path : PREFIX + (path.startsWith("/") ? "" : "/") + path;
        synchronized (LOCK) {
            List<Map<String, String>> list = received.get(key);
            return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
        }
    }

    /** Puts everything back to the data file's state and forgets the received requests. */
    public static void reset() {
        synchronized (LOCK) {
            resetLocked();
        }
    }

    private static void resetLocked() {
        InputStream in = StandInServer.class.getResourceAsStream("server-data.json");
        if (in == null) {
            throw new IllegalStateException("server-data.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map<?, ?> state : Arrays.asList(received, follows, applied, played, timers, adRewards)) {
            state.clear();
        }
        redReceived.clear();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("follows").entrySet()) {
            for (JsonElement id : e.getValue().getAsJsonArray()) {
                followsOf(e.getKey()).add(id.getAsString());
            }
        }
    }

    // ---- HTTP plumbing ----

    /** One request: its parameters and the member its token belongs to (null when signed out). */
    private static final class Req {
        final Map<String, String> params;
        final String viewer;

        Req(Map<String, String> params) {
            this.params = params;
            this.viewer = memberOf(params.get("token"));
        }

        /** Returns the parameter, or "" when it is absent. */
        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** Returns the parameter as a number, or def when it is absent or not a number. */
        long num(String key, long def) {
            try {
                return Long.parseLong(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** Thrown by a route to answer with a nonzero code and a message instead of data. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Answers one exchange: media files, known /bumblebee paths, or 404. */
    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = readParams(ex);
            if (path.startsWith("/media/")) {
                serveMedia(ex, path.substring("/media/".length()));
                return;
            }
            Route route = path.startsWith(PREFIX) ? ROUTES.get(path.substring(PREFIX.length())) : null;
            if (route == null) {
                send(ex, 404, "{\"code\":404,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8), JSON_TYPE);
                return;
            }
            JsonObject envelope = new JsonObject();
            synchronized (LOCK) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(Collections.unmodifiableMap(params));
                try {
                    JsonElement answer = route.answer(new Req(params));
                    envelope.addProperty("code", 0);
                    envelope.addProperty("message", "ok");
                    envelope.add("data", answer == null ? JsonNull.INSTANCE : answer.deepCopy());
                } catch (Fail f) {
                    envelope.addProperty("code", f.code);
                    envelope.addProperty("message", f.getMessage());
                }
            }
            envelope.addProperty("currentTime", nowSeconds());
            send(ex, 200, GSON.toJson(envelope).replace("{host}", baseUrl).getBytes(StandardCharsets.UTF_8),
                JSON_TYPE);
        } catch (RuntimeException e) {
            send(ex, 500, GSON.toJson(obj("code", 500, "message", e.toString())).getBytes(StandardCharsets.UTF_8),
                JSON_TYPE);
        } finally {
            ex.close();
        }
    }

    /** Reads the query string and the form body (either may carry parameters, on any path). */
    private static Map<String, String> readParams(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        parseForm(body.hasNext() ? body.next() : "", params);
        return params;
    }

    /** Adds the pairs of an application/x-www-form-urlencoded string to the map. */
    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : form == null ? new String[0] : form.trim().split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(URLDecoder.decode(key, "UTF-8"), value);
            }
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- media placeholders ----

    /** Serves a generated placeholder: a small PNG, a few bytes of mp4/aac, or a tiny HTML page. */
    private static void serveMedia(HttpExchange ex, String name) throws IOException {
        byte[] body = media(name);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
            : name.endsWith(".aac") ? "audio/aac" : "text/html; charset=utf-8";
        send(ex, body == null ? 404 : 200, body == null ? "not found".getBytes(StandardCharsets.UTF_8) : body, type);
    }

    /** Returns the placeholder bytes for a media name, or null for an unknown kind. */
    private static byte[] media(String name) {
        if (name.isEmpty() || name.contains("/")) {
            return null;
        } else if (name.endsWith(".png")) {
            return png(name.hashCode());
        } else if (name.endsWith(".mp4")) {
            // An ftyp box followed by an empty mdat box.
            return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1', 0, 0, 0, 8, 'm', 'd', 'a', 't'};
        } else if (name.endsWith(".aac")) {
            // One ADTS frame header (AAC LC, 44.1 kHz, stereo) with a one-byte silent payload.
            return new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x01, 0x1F, (byte) 0xFC, 0x00};
        } else if (name.endsWith(".html")) {
            return ("<html><head><meta charset=\"utf-8\"></head><body><h1>" + name
                + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** The byte size of the placeholder a media URL serves (0 for none). */
    private static int mediaSize(String url) {
        byte[] body = media(url.substring(url.lastIndexOf('/') + 1));
        return body == null ? 0 : body.length;
    }

    /** Builds a 16x16 PNG of one colour picked from the seed, so different names look different. */
    private static byte[] png(int seed) {
        int size = 16;
        int row = 1 + size * 3;
        byte[] raw = new byte[size * row];
        for (int i = 0; i < raw.length; i++) {
            // Each row starts with filter byte 0, then R, G, B for every pixel.
            raw[i] = i % row == 0 ? 0 : (byte) (0x40 | seed >> (8 * (2 - (i % row - 1) % 3)));
        }
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                z.write(raw);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(name);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- data helpers ----

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** The entries of a data list whose field equals value (every entry when field is null). */
    private static List<JsonObject> where(String listKey, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(listKey)) {
            if (field == null || str(e.getAsJsonObject(), field).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first entry of a data list whose field equals value; fails with code -2 if none. */
    private static JsonObject find(String listKey, String field, String value, String missing) {
        List<JsonObject> found = where(listKey, field, value);
        if (found.isEmpty()) {
            throw new Fail(-2, missing);
        }
        return found.get(0);
    }

    /** Sorts entries by a number or text field, largest (latest) first. */
    private static List<JsonObject> sortDesc(List<JsonObject> list, String field) {
        Collections.sort(list, (a, b) -> a.get(field).getAsJsonPrimitive().isNumber()
            ? Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong())
            : str(b, field).compareTo(str(a, field)));
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int integer(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    /** The member a token belongs to: the user holding it, or null. */
    private static String memberOf(String token) {
        if (token == null || token.trim().isEmpty()) {
            return null;
        }
        List<JsonObject> users = where("users", "token", token.trim());
        return users.isEmpty() ? null : str(users.get(0), "member_id");
    }

    /**
     * An account the sign-in service handed out (the two share their accounts): the member with
     * its id, new with fresh state on first sight, takes its token and profile.
     */
    public static void account(String memberId, String token, String nickname, String avatar) {
        synchronized (LOCK) {
            if (data == null) {
                resetLocked();
            }
            List<JsonObject> found = where("users", "member_id", memberId);
            JsonObject user = found.isEmpty() ? obj("member_id", memberId) : found.get(0);
            if (found.isEmpty()) {
                data.getAsJsonArray("users").add(user);
            }
            user.addProperty("token", token);
            user.addProperty("nickname", nickname);
            user.addProperty("avatar", avatar);
        }
    }

    /** The viewer of a request that needs a signed-in member; fails with -60007 otherwise. */
    private static String signedIn(Req r) {
        if (r.viewer == null) {
            throw new Fail(-60007, "请先登录");
        }
        return r.viewer;
    }

    private static JsonObject user(String memberId) {
        return find("users", "member_id", memberId, "用户不存在");
    }

    private static Set<String> followsOf(String memberId) {
        return follows.computeIfAbsent(memberId, k -> new LinkedHashSet<>());
    }

    private static List<String> appliedOf(String memberId) {
        return applied.computeIfAbsent(memberId == null ? "" : memberId, k -> new ArrayList<>());
    }

    private static JsonObject post(String postId) {
        return find("posts", "post_id", postId, "内容不存在");
    }

    /** The post id the app means: it names a ring post by its ring id, any other post by its post id. */
    private static String postIdOf(String id) {
        List<JsonObject> rings = where("posts", "ring_id", id);
        return rings.isEmpty() ? id : str(rings.get(0), "post_id");
    }

    private static List<JsonObject> comments(String postId, int parent) {
        List<JsonObject> out = where("comments", "post_id", postId);
        out.removeIf(c -> integer(c, "parent") != parent);
        return out;
    }

    private static int commentCount(String postId) {
        return where("comments", "post_id", postId).size();
    }

    /** The page the request asks for (page, and page_size or limit), counted from 1. */
    private static <T> List<T> page(List<T> all, Req r) {
        long size = pageSize(r);
        long from = Math.min(all.size(), (Math.max(1, r.num("page", 1)) - 1) * size);
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static long pageSize(Req r) {
        long size = r.num("page_size", r.num("limit", data.get("page_size").getAsLong()));
        return size > 0 ? size : data.get("page_size").getAsLong();
    }

    /** Wraps one page of detail models as a list answer with paging fields. */
    private static JsonObject pagedDetails(List<JsonObject> posts, Req r, String listKey) {
        JsonArray items = new JsonArray();
        for (JsonObject p : page(posts, r)) {
            items.add(detail(p, r.viewer));
        }
        return obj(listKey, items, "total_count", posts.size(), "page_size", pageSize(r),
            "page", Math.max(1, r.num("page", 1)));
    }

    // ---- models ----

    /** A post as the app's CommunityDetailModel reads it. */
    private static JsonObject detail(JsonObject p, String viewer) {
        JsonObject author = user(str(p, "member_id"));
        String ringId = str(p, "ring_id");
        List<String> rings = appliedOf(viewer);
        JsonObject o = obj("post_id", str(p, "post_id"), "content_type", 0, "type", str(p, "type"),
            "title", str(p, "title"), "content", str(p, "title"), "genre", "3",
            "member_id", str(author, "member_id"), "nickname", str(author, "nickname"), "avatar", str(author, "avatar"),
            "is_follow", viewer != null && followsOf(viewer).contains(str(author, "member_id")),
            "cover_pic", str(p, "cover"), "card_pic", str(p, "cover"), "video_url", str(p, "video"),
            "cover_width", 720, "cover_height", 1280, "video_width", 720, "video_height", 1280,
            "video_duration", integer(p, "duration"), "video_size", mediaSize(str(p, "video")),
            "like_cnt", integer(p, "like_cnt"), "reward_num", integer(p, "reward_num"),
            "comment_cnt", commentCount(str(p, "post_id")),
            "share_cnt", integer(p, "share_cnt"), "tag_id", str(p, "category_id"),
            "tag_name", categoryName(str(p, "category_id")),
            "topic_jump_url", "{host}/media/topic_" + str(p, "category_id") + ".html",
            "created_at", str(p, "created_at"));
        if (!ringId.isEmpty()) {
            o.addProperty("ring_id", ringId);
            o.addProperty("audio_url", str(p, "audio"));
            o.addProperty("is_active", !rings.isEmpty() && rings.get(rings.size() - 1).equals(ringId));
        }
        return o;
    }

    private static String categoryName(String id) {
        List<JsonObject> found = where("categories", "id", id);
        return found.isEmpty() ? "" : str(found.get(0), "name");
    }

    /** A post or moment as the app's CommunitySquareModel reads it. */
    private static JsonObject square(JsonObject p) {
        JsonObject author = user(str(p, "member_id"));
        boolean moment = p.has("pics");
        JsonArray pics = new JsonArray();
        for (int i = 1; i <= integer(p, "pics"); i++) {
            pics.add("{host}/media/moment_" + str(p, "post_id") + "_" + i + ".png");
        }
        JsonObject o = obj("post_id", integer(p, "post_id"), "title", str(p, "title"),
            "cover_pic", moment ? pics.get(0).getAsString() : str(p, "cover"),
            "cover_width", "720", "cover_height", "1280",
            "pic_count", integer(p, "pics"), "genre", moment ? 1 : 3, "content_type", 0,
            "member_id", integer(author, "member_id"), "nickname", str(author, "nickname"),
            "bio", str(author, "avatar"),
            "view_cnt", integer(p, "view_cnt"), "created_at", str(p, "created_at"),
            "topic_name", moment ? str(p, "topic") : categoryName(str(p, "category_id")));
        if (moment) {
            o.add("resources", pics);
        } else {
            o.addProperty("type", str(p, "type"));
            o.addProperty("ring_id", str(p, "ring_id"));
        }
        return o;
    }

    /** One comment as the app's CommentItemModel reads it. */
    private static JsonObject commentItem(JsonObject c) {
        JsonObject author = user(str(c, "member_id"));
        return obj("comment_id", integer(c, "id"), "post_id", integer(c, "post_id"), "parent_id", integer(c, "parent"),
            "content", str(c, "content"), "member_id", str(author, "member_id"), "nickname", str(author, "nickname"),
            "avatar", str(author, "avatar"), "like_count", integer(c, "likes"), "like_status", 0,
            "create_time", c.get("time").getAsLong());
    }

    /** A comment as the app's CommentModel reads it, with up to replyCount of its replies. */
    private static JsonObject commentModel(JsonObject c, int replyCount) {
        JsonObject o = obj("comment", commentItem(c));
        for (JsonObject other : where("comments", "id", str(c, "reply_to"))) {
            o.add("reply", commentItem(other));
        }
        if (replyCount > 0) {
            List<JsonObject> replies = comments(str(c, "post_id"), integer(c, "id"));
            JsonArray items = new JsonArray();
            for (JsonObject reply : replies.subList(0, Math.min(replyCount, replies.size()))) {
                items.add(commentModel(reply, 0));
            }
            o.add("list", items);
            o.addProperty("total_count", replies.size());
        }
        return o;
    }

    /** Answers one cursor page of comment models; the cursor is the offset of the next page. */
    private static JsonObject cursorPage(List<JsonObject> all, Req r, int replyCount) {
        long from = Math.min(all.size(), Math.max(0, r.num("cursor", 0)));
        long to = Math.min(all.size(), from + pageSize(r));
        JsonArray items = new JsonArray();
        for (JsonObject c : all.subList((int) from, (int) to)) {
            items.add(commentModel(c, replyCount));
        }
        return obj("list", items, "cursor", String.valueOf(to), "total_count", all.size());
    }

    // ---- routes ----

    /** /start: the start config, with the server clock in seconds. */
    private static JsonElement startConfig(Req r) {
        JsonObject o = data.getAsJsonObject("start").deepCopy();
        o.addProperty("currentTime", nowSeconds());
        return o;
    }

    /** /user/guide: the new-user guide state of the viewer. */
    private static JsonElement guide(Req r) {
        JsonObject g = data.getAsJsonObject("guide");
        return obj("is_new_red_rewarded", r.viewer != null && redReceived.contains(r.viewer),
            "has_set_ring", !appliedOf(r.viewer).isEmpty(), "has_withdraw", g.get("has_withdraw"),
            "set_ring_reward", g.get("set_ring_reward"), "withdraw_reward", g.get("withdraw_reward"));
    }

    /** /user/redpacket: hands the new-user red packet out once per member. */
    private static JsonElement redPacket(Req r) {
        if (!redReceived.add(signedIn(r))) {
            throw new Fail(-1, "红包已领取");
        }
        return obj("reward", data.getAsJsonObject("guide").get("red_reward"));
    }

    /** /card/guide: the first card whose task the viewer has not done yet (ring, video, task). */
    private static JsonElement cardGuide(Req r) {
        boolean ringDone = !appliedOf(r.viewer).isEmpty();
        boolean videoDone = r.viewer != null && played.containsKey(r.viewer);
        String type = !ringDone ? "ring" : !videoDone ? "video" : "task";
        return obj("card", find("cards", "type", type, "没有卡片"), "show_limit", data.get("card_show_limit"));
    }

    /**
     * /ring/list and /ring/detail: ring posts, paged; category_id (an existing one) filters, type "new" sorts by
     * time and "hot" by likes; with is_cpc=1 each page carries one feed ad cell (content_type 1).
     */
    private static JsonElement ringList(Req r) {
        String category = r.get("category_id");
        if (!category.isEmpty()) {
            find("categories", "id", category, "分类不存在");
        }
        List<JsonObject> rings = where("posts", category.isEmpty() ? null : "category_id", category);
        rings.removeIf(p -> !p.has("ring_id"));
        if ("new".equals(r.get("type")) || "hot".equals(r.get("type"))) {
            sortDesc(rings, "new".equals(r.get("type")) ? "created_at" : "like_cnt");
        }
        return withAdCell(pagedDetails(rings, r, "list"), "list", r, "ring_feed_ad_id");
    }

    /**
     * With is_cpc=1, one feed ad cell (content_type 1, the ad id under adKey in the data) joins the
     * page's list, as the third cell (or the last one of a short page).
     */
    private static JsonObject withAdCell(JsonObject o, String listKey, Req r, String adKey) {
        JsonArray list = o.getAsJsonArray(listKey);
        if ("1".equals(r.get("is_cpc")) && list.size() > 0) {
            JsonArray withAd = new JsonArray();
            int at = Math.min(2, list.size());
            for (int i = 0; i <= list.size(); i++) {
                if (i == at) {
                    withAd.add(obj("content_type", 1, "ad_id", data.get(adKey)));
                }
                if (i < list.size()) {
                    withAd.add(list.get(i));
                }
            }
            o.add(listKey, withAd);
        }
        return o;
    }

    /** /ring/apply: keeps the viewer's chosen ring; the first one ever earns the ring medal. */
    private static JsonElement ringApply(Req r) {
        String ringId = str(find("posts", "ring_id", r.get("ring_id"), "铃声不存在"), "ring_id");
        List<String> rings = appliedOf(r.viewer);
        boolean first = rings.isEmpty();
        rings.add(ringId);
        return obj("ring_id", ringId, "medal", first ? data.get("ring_medal") : JsonNull.INSTANCE);
    }

    /** /posts/auxdetail: the detail screen's ring texts, which change once the viewer set a ring. */
    private static JsonElement auxDetail(Req r) {
        JsonObject c = data.getAsJsonObject("detail_config");
        boolean setBefore = !appliedOf(r.viewer).isEmpty();
        // Without post_id it is the feed's config, which the app applies to ring posts only.
        boolean ring = r.get("post_id").isEmpty() || post(r.get("post_id")).has("ring_id");
        return obj("ring_toast", ring ? c.get("ring_toast") : "", "has_set_ring_before", setBefore,
            "ring_ad_slotid", c.get("ring_ad_slotid"), "ring_reward", setBefore ? "" : str(c, "ring_reward"),
            "ring_pop_content", setBefore ? "" : str(c, "ring_pop_content"));
    }

    /** /posts/related: other posts of the same category as post_id, then the rest, paged. */
    private static JsonElement related(Req r) {
        JsonObject base = post(r.get("post_id"));
        List<JsonObject> posts = where("posts", "category_id", str(base, "category_id"));
        List<JsonObject> rest = where("posts", null, null);
        rest.removeAll(posts);
        posts.addAll(rest);
        posts.remove(base);
        return pagedDetails(posts, r, "post_data");
    }

    /**
     * /recommend/detailVertical: every post, most viewed first, without post_id, paged; with
     * is_cpc=1 each page carries one feed ad cell, as the ring list does.
     */
    private static JsonElement recommend(Req r) {
        List<JsonObject> posts = sortDesc(where("posts", null, null), "view_cnt");
        posts.removeIf(p -> str(p, "post_id").equals(r.get("post_id")));
        return withAdCell(pagedDetails(posts, r, "post_data"), "post_data", r, "video_feed_ad_id");
    }

    /** /user/listVideo: the posts of watch_member_id, newest first, without post_id, paged. */
    private static JsonElement userVideos(Req r) {
        List<JsonObject> posts = postsOf(r.get("watch_member_id"));
        posts.removeIf(p -> str(p, "post_id").equals(r.get("post_id")));
        return pagedDetails(posts, r, "post_data");
    }

    private static List<JsonObject> postsOf(String memberId) {
        return sortDesc(where("posts", "member_id", memberId), "created_at");
    }

    /** /user/listv2: the posts of watch_member_id as square cards, paged. */
    private static JsonElement userPosts(Req r) {
        List<JsonObject> posts = postsOf(r.get("watch_member_id"));
        JsonArray items = new JsonArray();
        for (JsonObject p : page(posts, r)) {
            items.add(square(p));
        }
        return obj("user_post", items, "currentPage", Math.max(1, r.num("page", 1)), "down_page", nextPage(posts, r));
    }

    private static long nextPage(List<?> all, Req r) {
        long page = Math.max(1, r.num("page", 1));
        return page * pageSize(r) < all.size() ? page + 1 : 0;
    }

    /**
     * /user/moment (watch_member_id given) and /community/cpc (everyone's, with one feed ad per
     * page): moments newest first with their comments, paged.
     */
    private static JsonElement moments(Req r) {
        String member = r.get("watch_member_id");
        List<JsonObject> all = sortDesc(where("moments", member.isEmpty() ? null : "member_id", member), "created_at");
        JsonArray items = new JsonArray();
        for (JsonObject m : page(all, r)) {
            JsonArray comments = new JsonArray();
            for (JsonObject c : comments(str(m, "post_id"), 0)) {
                comments.add(commentModel(c, 3));
            }
            items.add(obj("post_data", square(m), "comments", comments,
                "comment_count", commentCount(str(m, "post_id"))));
        }
        JsonObject o = obj("moment", items, "insert_list", new JsonArray(),
            "currentPage", Math.max(1, r.num("page", 1)), "down_page", nextPage(all, r));
        if (member.isEmpty() && items.size() > 0) {
            JsonArray ads = new JsonArray();
            ads.add(obj("content_type", 1, "ad_id", data.get("feed_ad_id"), "location", Math.min(2, items.size())));
            o.add("ad_list", ads);
        }
        return o;
    }

    /** /posts/view and /share/shareCount: adds one to the post's counter and returns it. */
    private static JsonElement bump(Req r, String counter) {
        JsonObject p = post(r.get("post_id"));
        p.addProperty(counter, integer(p, counter) + 1);
        return obj("post_id", str(p, "post_id"), counter, integer(p, counter));
    }

    /** /posts/duration: sums the viewer's played seconds; crossing the medal mark earns it once. */
    private static JsonElement duration(Req r) {
        post(postIdOf(r.get("post_id")));
        JsonObject medal = data.getAsJsonObject("read_medal");
        String key = r.viewer == null ? "" : r.viewer;
        long before = played.getOrDefault(key, 0L);
        long after = played.merge(key, Math.max(0, r.num("play_time", 0)), Long::sum);
        long mark = medal.get("seconds").getAsLong();
        boolean earned = r.viewer != null && before < mark && after >= mark;
        return obj("got_amount", earned ? medal.get("coins").getAsInt() : 0,
            "task_toast", earned ? str(medal, "toast") : "",
            "bubble", earned ? obj("icon", medal.get("icon"), "toast", medal.get("toast")) : JsonNull.INSTANCE);
    }

    /** /user/info: watch_member_id's profile as seen by the viewer. */
    private static JsonElement userInfo(Req r) {
        String id = r.get("watch_member_id").isEmpty() ? r.get("member_id") : r.get("watch_member_id");
        JsonObject u = user(id);
        return obj("member_id", id, "user_id", id, "nickname", str(u, "nickname"), "avatar", str(u, "avatar"),
            "invite_code", str(u, "invite_code"), "description", str(u, "description"), "gender", integer(u, "gender"),
            "chat_id", "chat_" + id, "subscribe_url", "{host}/media/subscribe_" + id + ".html",
            "fans_count", fans(id), "follow_count", followsOf(id).size(), "reward_count", integer(u, "reward_count"),
            "subscribe_count", integer(u, "subscribe_count"), "moment_count", where("moments", "member_id", id).size(),
            "works_count", postsOf(id).size(),
            "is_followed", r.viewer != null && followsOf(r.viewer).contains(id));
    }

    private static long fans(String memberId) {
        return integer(user(memberId), "fans") + follows.values().stream().filter(s -> s.contains(memberId)).count();
    }

    /** /user/follow: the viewer follows (action=true) or unfollows follow_id. */
    private static JsonElement follow(Req r) {
        String viewer = signedIn(r);
        String target = r.get("follow_id");
        user(target);
        if (target.equals(viewer)) {
            throw new Fail(-1, "不能关注自己");
        }
        boolean on = !"false".equalsIgnoreCase(r.get("action")) && !"0".equals(r.get("action"));
        if (on) {
            followsOf(viewer).add(target);
        } else {
            followsOf(viewer).remove(target);
        }
        return obj("follow_id", target, "is_follow", on, "fans_count", fans(target));
    }

    /** /comment/listv2: the top-level comments of post_id (or ring id), newest first, 3 replies each. */
    private static JsonElement commentList(Req r) {
        List<JsonObject> top = comments(postIdOf(r.get("post_id")), 0);
        Collections.reverse(top);
        JsonObject o = cursorPage(top, r, 3);
        o.addProperty("comment_place_holder", "说点什么吧");
        o.addProperty("inner_place_holder", "回复评论");
        return o;
    }

    /** /comment/details: one comment with its replies, oldest first, cursor paged. */
    private static JsonElement commentDetails(Req r) {
        JsonObject c = find("comments", "id", r.get("comment_id"), "评论不存在");
        JsonObject o = commentModel(c, 0);
        JsonObject replies = cursorPage(comments(str(c, "post_id"), integer(c, "id")), r, 0);
        for (Map.Entry<String, JsonElement> e : replies.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /**
     * /comment/add: the viewer's comment on post_id (or a ring post's ring id); parent_id makes it
     * a reply to that comment (reply_id names the reply it answers). Later comment lists and counts
     * include it.
     */
    private static JsonElement commentAdd(Req r) {
        String viewer = signedIn(r);
        String content = r.get("content");
        if (content.isEmpty()) {
            throw new Fail(-1, "评论内容不能为空");
        }
        String postId = postIdOf(r.get("post_id"));
        if (where("posts", "post_id", postId).isEmpty() && where("moments", "post_id", postId).isEmpty()) {
            throw new Fail(-2, "内容不存在");
        }
        int id = 1;
        for (JsonObject other : where("comments", null, null)) {
            id = Math.max(id, integer(other, "id") + 1);
        }
        JsonObject c = obj("id", id, "post_id", Long.parseLong(postId), "member_id", viewer,
            "content", content, "time", nowSeconds(), "parent", r.num("parent_id", 0),
            "reply_to", r.num("reply_id", 0));
        data.getAsJsonArray("comments").add(c);
        return commentModel(c, 0);
    }

    /**
     * /timer/info: the viewer's reading-timer state: "progress" is the lap to finish next, and
     * "start_info"."progress" where the timer stands as that lap starts (the lap before it, -1 at
     * a round's start), so reporting it moves nothing.
     */
    private static JsonElement timer(String viewer) {
        JsonObject t = data.getAsJsonObject("timer");
        long[] state = timers.computeIfAbsent(viewer, k -> new long[]{1, 0});
        JsonObject progress = obj("group_id", 1, "round_id", state[0], "lap_id", state[1]);
        JsonObject start = obj("group_id", 1, "round_id", state[0], "lap_id", state[1] - 1);
        return obj("start_info", obj("progress", start, "tips", t.get("tips")), "progress", progress,
            "total", t.get("total"), "countdown", t.get("countdown"), "ad_config", t.get("ad_config"));
    }

    /** /timer/report: a finished lap; when it is the current one the timer moves on a lap. */
    private static JsonElement timerReport(Req r) {
        String viewer = signedIn(r);
        long[] state = timers.computeIfAbsent(viewer, k -> new long[]{1, 0});
        if (r.num("round_id", -1) == state[0] && r.num("lap_id", -1) == state[1]) {
            state[1]++;
            if (state[1] >= data.getAsJsonObject("timer").get("total").getAsLong()) {
                state[0]++;
                state[1] = 0;
            }
        }
        return timer(viewer);
    }

    /** /ad/report: credits the viewer the reward of ad_type (or the default one). */
    private static JsonElement adReport(Req r) {
        String viewer = signedIn(r);
        JsonObject rewards = data.getAsJsonObject("ad_rewards");
        int reward = rewards.has(r.get("ad_type")) ? rewards.get(r.get("ad_type")).getAsInt()
            : rewards.get("default").getAsInt();
        adRewards.merge(viewer, (long) reward, Long::sum);
        return obj("reward", reward, "slot_id", r.get("slot_id"), "total_reward", adRewards.get(viewer));
    }
}
