// Stand-in for the app's HTTP server: answers the app's API paths on 127.0.0.1 from an in-memory store seeded from seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * The app's server, in small. Every answer is computed from the store and the request:
 * code 1 is success, anything else carries a msg. The caller is known by the common params
 * user_id and device_id that the app adds to every request.
 */
public class StandInServer {

    private static final int PAGE_SIZE = 12;              // 与 AppConfig.LIMIT 一致
    private static final long CODE_TTL = 10 * 60 * 1000;  // 验证码有效期
    private static final String COURSE_CATEGORY = "小日子商业APP课程";

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    // ---- store ----
    private JsonObject qcloud;
    private JsonObject version;
    private JsonArray shopTags;
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> submittedShops = new ArrayList<>();                  // 发布后待审核的小店
    private JsonArray customerService;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> shops = new ArrayList<>();
    private final List<JsonObject> cases = new ArrayList<>();
    private final List<JsonObject> courses = new ArrayList<>();
    private final Map<Integer, JsonObject> events = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();      // device_id -> {launches, views, first_seen}
    private final Map<Integer, String> lastDevice = new HashMap<>();           // user_id -> 最后登记的设备
    private final Map<String, SmsCode> codes = new HashMap<>();                // phone -> 最近一次验证码
    private final Map<String, Long> verifiedPhones = new HashMap<>();          // 通过校验的手机号 -> 时间
    private final List<JsonObject> collections = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private int nextUserId = 1;
    private int nextCollectionId = 1;
    private int nextOrderId = 1;

    private interface Route {
        Reply handle(Req r) throws Exception;
    }

    private static class SmsCode {
        String code;
        long time;
    }

    private static class Upload {
        String type;
        byte[] bytes;
    }

    private static class FilePart {
        String name;
        String type;
        byte[] bytes;
    }

    private static class Req {
        String method;
        String path;
        String base;            // http://host:port of this server, as the client reached it
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, FilePart> files = new LinkedHashMap<>();

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static class Reply {
        int status = 200;
        String type;
        byte[] body;

        static Reply json(JsonElement e) {
            Reply r = new Reply();
            r.type = "application/json; charset=utf-8";
            r.body = e.toString().getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Reply bytes(String type, byte[] body) {
            Reply r = new Reply();
            r.type = type;
            r.body = body;
            return r;
        }
    }

    // ================================================================ start / stop

    private StandInServer(int port) throws IOException {
        loadSeed(System.getProperty("freetime.seed", "stubs/server/seed.json"));
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a fresh server; port 0 picks any free port. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new RuntimeException("stand-in server did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** For tests: the last SMS code made for this phone (the log line a person reads), or null. */
    public String lastCode(String phone) {
        SmsCode c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** For tests: the feedback kept so far, oldest first. */
    public List<JsonObject> storedFeedback() {
        return feedback;
    }

    /** For tests: the comments kept so far, oldest first. */
    public List<JsonObject> storedComments() {
        return comments;
    }

    /** For tests: the shops sent for review so far, oldest first. */
    public List<JsonObject> storedSubmittedShops() {
        return submittedShops;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + s.port());
    }

    // ================================================================ seed

    private void loadSeed(String path) throws IOException {
        JsonObject seed;
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        qcloud = seed.getAsJsonObject("qcloud");
        version = seed.getAsJsonObject("version");
        shopTags = seed.getAsJsonArray("shop_tags");
        customerService = seed.getAsJsonArray("customer_service");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("user_id").getAsInt(), u);
            nextUserId = Math.max(nextUserId, u.get("user_id").getAsInt() + 1);
        }
        Calendar today = Calendar.getInstance();
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            JsonObject s = e.getAsJsonObject();
            // 发布日期相对今天给出，这样“今日更新”的数量随日期成立
            Calendar c = (Calendar) today.clone();
            c.add(Calendar.DAY_OF_MONTH, -s.get("published_days_ago").getAsInt());
            s.addProperty("pub_date", day(c.getTime()));
            shops.add(s);
        }
        for (JsonElement e : seed.getAsJsonArray("cases")) cases.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("courses")) courses.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            events.put(ev.get("id").getAsInt(), ev);
        }
        for (JsonElement e : seed.getAsJsonArray("event_categories")) eventCategories.put(n(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("event_comments")) eventComments.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            addCollection(c.get("user_id").getAsInt(), c.get("type").getAsInt(), c.get("item_id").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject u = users.get(o.get("user_id").getAsInt());
            JsonObject order = newOrder(u, o.get("ticket_id").getAsInt(), o.get("count").getAsInt(), o.get("pay_type").getAsInt(),
                    u.get("name").getAsString(), u.get("phone").getAsString(), o.get("user_msg").getAsString());
            order.addProperty("status", o.get("status").getAsInt());
            order.addProperty("create_time", o.get("create_time").getAsString());
            order.addProperty("serial_no", o.get("create_time").getAsString().replaceAll("\\D", "") + String.format("%04d", n(order, "id")));
        }
        loadSocialSeed(seed);
    }

    // ================================================================ routing

    private void routes() {
        // 启动
        routes.put("/other/qcloud/", r -> sign());
        routes.put("/common/init_log/", this::initLog);
        routes.put("/other/init/", this::init);
        routes.put("/user/business/get/", this::businessGet);
        routes.put("/user/business/post/", this::businessPost);
        routes.put("/user/device/check/", this::deviceCheck);
        routes.put("/user/device/register/", this::deviceRegister);
        routes.put("/common/device_log/", this::deviceLog);
        // 列表与详情
        Route shopList = this::shopList;
        routes.put("/shop/bs_shops/", shopList);
        routes.put("/shop/our/", shopList);
        Route shopDetail = this::shopDetail;
        routes.put("/shop/detail", shopDetail);
        routes.put("/shop/bs_shop/", shopDetail);
        routes.put("/article/bs_cases/", this::caseList);
        routes.put("/article/bs_case/", this::caseDetail);
        routes.put("/event/bs_courses/", this::courseList);
        routes.put("/event/bs_course/", this::courseDetail);
        routes.put("/event/", this::event);
        // 收藏
        routes.put("/user/collection/add/", this::collectionAdd);
        routes.put("/user/collection/delete/", this::collectionDelete);
        routes.put("/user/collection/check/", this::collectionCheck);
        routes.put("/user/collection/preview/", this::collectionPreview);
        routes.put("/user/collection/get/", this::collectionGet);
        routes.put("/dynamic/detail/", this::dynamicDetail);
        routes.put("/collect/", this::collect);
        routes.put("/theme/address/", this::themeAddress);
        // 账号
        routes.put("/user/login/", this::login);
        routes.put("/user/register/", this::register);
        routes.put("/user/password/", this::password);
        routes.put("/user/edit/", this::edit);
        routes.put("/common/verifycode2/", this::sendCode);
        routes.put("/common/verifycode/", this::checkCode);
        // 订单
        routes.put("/order/", this::orderCreateOrDetail);
        routes.put("/order/user/", this::orderList);
        routes.put("/comment/", this::orderComment);
        // 其他
        routes.put("/user/feedback/", this::feedback);
        routes.put("/addcomment/", this::addComment);
        routes.put("/index/tag/", this::shopTags);
        routes.put("/addshop/", this::addShop);
        routes.put("/common/customer_service", r -> customerService());
        routes.put("/follow/", this::follow);
        routes.put("/unfollow/", this::unfollow);
        routes.put("/follow/list/", this::followList);
        routes.put("/like/", this::like);
        routes.put("/dynamic/", this::dynamic);
        routes.put("/dynamic/follow/list/", this::dynamicFollowList);
        routes.put("/cos/upload/", this::upload);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = read(ex);
            Route route = routes.get(r.path);
            if (route != null) {
                reply = route.handle(r);
            } else if (r.path.startsWith("/cos/files/")) {
                reply = file(r);
            } else if (r.path.startsWith("/img/")) {
                reply = image(r);
            } else {
                reply = Reply.json(fail("error: unknown path " + r.path));
                reply.status = 404;
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(fail("error: " + e));
            reply.status = 500;
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                multipart(body, type, r);
            } else {
                form(new String(body, StandardCharsets.UTF_8), r.params);
            }
        }
        return r;
    }

    private static void form(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    /** multipart/form-data: text parts go to params, parts with a filename go to files. */
    private static void multipart(byte[] body, String type, Req r) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // 结束标记
            start += 2;                                                                          // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2;                                                              // 去掉数据后的 CRLF
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = headerAttr(head, "name");
            String filename = headerAttr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    FilePart f = new FilePart();
                    f.name = filename;
                    f.type = "application/octet-stream";
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) f.type = line.substring(13).trim();
                    }
                    f.bytes = data;
                    r.files.put(name, f);
                } else {
                    r.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerAttr(String head, String attr) {
        String key = attr + "=\"";
        int i = head.indexOf("; " + key);
        if (i < 0) return null;
        i += 2 + key.length();
        int end = head.indexOf('"', i);
        return end < 0 ? null : head.substring(i, end);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ================================================================ json helpers

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    private static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    private static JsonObject ok(Object... kv) {
        JsonObject o = obj("code", 1, "msg", "ok");
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    private static JsonObject fail(String msg) {
        return obj("code", 0, "msg", msg);
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int n(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** Seed paths starting with / point at this server; they are made absolute per request. */
    private static String abs(Req r, String path) {
        return path.startsWith("/") ? r.base + path : path;
    }

    private static String absContent(Req r, String content) {
        return content.replace("src=\"/", "src=\"" + r.base + "/");
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** One page of a list, 1-based; nextpage is 0 on the last page. */
    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        if (from >= all.size()) return new ArrayList<>();
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static int nextPage(int total, int page) {
        return page * PAGE_SIZE < total ? page + 1 : 0;
    }

    private static JsonObject paging(int total, int page, JsonArray current) {
        return obj("cupage", page, "prepage", page > 1 ? page - 1 : 0, "nextpage", nextPage(total, page),
                "error", "", "current_objects", current);
    }

    // ================================================================ users

    /** The asking user from the common param user_id; null when not logged in. */
    private JsonObject caller(Req r) {
        int id = r.i("user_id", -1);
        return users.get(id);
    }

    private static boolean isVip(JsonObject u) {
        String end = s(u, "vip_end");
        return !end.isEmpty() && end.compareTo(day(new Date())) >= 0;
    }

    /** The user record the app stores after login (entitys.DataBean). */
    private JsonObject userData(Req r, JsonObject u) {
        String photo = s(u, "head_photo");
        return obj("user_id", n(u, "user_id"), "name", s(u, "name"), "head_photo", photo.isEmpty() ? "" : abs(r, photo),
                "phone", s(u, "phone"), "open_id", s(u, "open_id"), "livehouse", n(u, "livehouse"),
                "sign", s(u, "sign"), "email", s(u, "email"), "gender", s(u, "gender"),
                "vip_info", obj("is_vip", isVip(u), "end_time", s(u, "vip_end")));
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (!phone.isEmpty() && phone.equals(s(u, "phone"))) return u;
        }
        return null;
    }

    private JsonObject newUser(String name, String phone, String password, String photo) {
        int id = nextUserId++;
        JsonObject u = obj("user_id", id, "name", name, "phone", phone, "password", password, "head_photo", photo,
                "sign", "", "email", "", "open_id", "", "union_id", "", "gender", "", "livehouse", 0,
                "vip_end", "", "business_identity", "0", "business_tags", "");
        users.put(id, u);
        return u;
    }

    // ================================================================ start path

    /** COS 签名：base64(hmac_sha1(secret_key, original) + original)。 */
    private Reply sign() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        String original = "a=" + s(qcloud, "app_id") + "&b=" + s(qcloud, "bucket") + "&k=" + s(qcloud, "secret_id")
                + "&e=" + (now + n(qcloud, "expire_seconds")) + "&t=" + now + "&r=" + random.nextInt(1000000000) + "&f=";
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(s(qcloud, "secret_key").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] hmac = mac.doFinal(original.getBytes(StandardCharsets.UTF_8));
        byte[] orig = original.getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[hmac.length + orig.length];
        System.arraycopy(hmac, 0, all, 0, hmac.length);
        System.arraycopy(orig, 0, all, hmac.length, orig.length);
        return Reply.json(ok("data", obj("sign", Base64.getEncoder().encodeToString(all),
                "app_id", s(qcloud, "app_id"), "bucket", s(qcloud, "bucket"))));
    }

    /**
     * Launch log. data is true when this device was not known before (the app then shows the
     * guide pages), false for a device seen already.
     */
    private Reply initLog(Req r) {
        String id = r.p("device_id");
        if (id.isEmpty()) return Reply.json(fail("error: device_id missing."));
        JsonObject d = devices.get(id);
        boolean unknown = d == null;
        d = device(id);
        if (!"1".equals(r.p("type"))) d.addProperty("launches", n(d, "launches") + 1);
        return Reply.json(ok("data", unknown));
    }

    private JsonObject device(String id) {
        JsonObject d = devices.get(id);
        if (d == null) {
            d = obj("launches", 0, "views", 0, "first_seen", now());
            devices.put(id, d);
        }
        return d;
    }

    private Reply init(Req r) {
        String url = s(version, "url");
        return Reply.json(ok("data", obj("version", obj("type", n(version, "type"), "version_name", s(version, "version_name"),
                "update", s(version, "update"), "url", url.isEmpty() ? "" : abs(r, url)))));
    }

    private Reply businessGet(Req r) {
        JsonObject u = caller(r);
        if (u == null) return Reply.json(fail("error: login required."));
        return Reply.json(ok("data", obj(
                "permission_data", obj("valid", isVip(u), "end_time", s(u, "vip_end")),
                "business_data", obj("business_identity", s(u, "business_identity"), "business_tags", s(u, "business_tags")))));
    }

    /** business = "身份，标签，标签…" (full-width commas); the first part is the identity. */
    private Reply businessPost(Req r) {
        JsonObject u = caller(r);
        if (u == null) return Reply.json(fail("error: login required."));
        String business = r.p("business").trim();
        if (business.isEmpty()) return Reply.json(fail("error: business missing."));
        String[] parts = business.split("，", 2);
        try {
            int identity = Integer.parseInt(parts[0].trim());
            if (identity < 0 || identity > 3) return Reply.json(fail("error: unknown identity."));
        } catch (NumberFormatException e) {
            return Reply.json(fail("error: unknown identity."));
        }
        u.addProperty("business_identity", parts[0].trim());
        if (parts.length > 1) u.addProperty("business_tags", parts[1]);
        return Reply.json(ok());
    }

    /**
     * data false when the user's last registered device is another one (or the user is unknown);
     * true when nobody is logged in.
     */
    private Reply deviceCheck(Req r) {
        if (r.p("user_id").isEmpty()) return Reply.json(ok("data", true));
        JsonObject u = caller(r);
        String device = r.p("device_id");
        if (u == null) return Reply.json(ok("data", false));
        String last = lastDevice.get(n(u, "user_id"));
        return Reply.json(ok("data", last == null || last.equals(device)));
    }

    private Reply deviceRegister(Req r) {
        JsonObject u = caller(r);
        if (u == null) return Reply.json(fail("error: login required."));
        String device = r.p("device_id");
        if (device.isEmpty()) return Reply.json(fail("error: device_id missing."));
        device(device);
        lastDevice.put(n(u, "user_id"), device);
        return Reply.json(ok());
    }

    /** View count per device; time "1" records one more view, "0" only reads. */
    private Reply deviceLog(Req r) {
        String id = r.p("device_id");
        if (id.isEmpty()) return Reply.json(fail("error: device_id missing."));
        JsonObject d = device(id);
        if ("1".equals(r.p("time"))) d.addProperty("views", n(d, "views") + 1);
        return Reply.json(ok("data", obj("count", n(d, "views"))));
    }

    // ================================================================ shops, cases, courses

    private JsonObject shopCard(Req r, JsonObject s) {
        return obj("id", n(s, "id"), "name", s(s, "name"), "title", s(s, "title"), "img", abs(r, s(s, "img")),
                "address", s(s, "address"), "area", s(s, "area"), "cbd", s(s, "cbd"),
                "lat", s.get("lat"), "lng", s.get("lng"), "avg_cost", n(s, "avg_cost"),
                "business_title", s(s, "business_title"), "business_introduction", s(s, "business_introduction"),
                "business_tags", s(s, "business_tags"), "has_shopexpand_requirement", s.get("has_shopexpand_requirement"),
                "recommend_reason", s(s, "recommend_reason"), "likenum", countCollections(1, n(s, "id")),
                "show_img", !s(s, "img").isEmpty(), "pub_date", s(s, "pub_date"));
    }

    private Reply shopList(Req r) {
        int page = Math.max(1, r.i("page", 1));
        String today = day(new Date());
        int published = 0;
        for (JsonObject s : shops) if (today.equals(s(s, "pub_date"))) published++;
        JsonArray current = new JsonArray();
        for (JsonObject s : page(shops, page)) current.add(shopCard(r, s));
        JsonObject data = paging(shops.size(), page, current);
        data.addProperty("shop_number_of_published_today", published);
        return Reply.json(ok("data", obj("shops_data", data)));
    }

    private JsonObject find(List<JsonObject> list, int id) {
        for (JsonObject o : list) if (n(o, "id") == id) return o;
        return null;
    }

    private Reply shopDetail(Req r) {
        JsonObject s = find(shops, r.i("id", -1));
        if (s == null) return Reply.json(fail("error: no such shop."));
        JsonObject data = shopCard(r, s);
        data.addProperty("shop_time", s(s, "shop_time"));
        data.addProperty("tel", s(s, "tel"));
        data.addProperty("url", r.base + "/h5/shop/" + n(s, "id"));
        JsonObject u = caller(r);
        data.addProperty("has_liked", u != null && collection(n(u, "user_id"), 1, n(s, "id")) != null);
        return Reply.json(ok("data", obj("shop_data", data)));
    }

    private JsonObject caseCard(Req r, JsonObject c) {
        return obj("id", n(c, "id"), "title", s(c, "title"), "img", abs(r, s(c, "img")),
                "pub_time", s(c, "pub_time"), "business_tags", s(c, "business_tags"));
    }

    private Reply caseList(Req r) {
        int page = Math.max(1, r.i("page", 1));
        JsonArray current = new JsonArray();
        for (JsonObject c : page(cases, page)) current.add(caseCard(r, c));
        return Reply.json(ok("data", obj("cases_data", paging(cases.size(), page, current))));
    }

    /** The case, plus up to four other cases that share a tag (then the newest ones). */
    private Reply caseDetail(Req r) {
        JsonObject c = find(cases, r.i("id", -1));
        if (c == null) return Reply.json(fail("error: no such case."));
        JsonObject data = caseCard(r, c);
        data.addProperty("url", abs(r, s(c, "url")));
        data.addProperty("content", absContent(r, s(c, "content")));
        List<JsonObject> related = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        String[] tags = s(c, "business_tags").split("，");
        for (JsonObject o : cases) {
            if (o == c) continue;
            boolean shares = false;
            for (String t : tags) if (!t.isEmpty() && ("，" + s(o, "business_tags") + "，").contains("，" + t + "，")) shares = true;
            (shares ? related : others).add(o);
        }
        related.addAll(others);
        JsonArray recommend = new JsonArray();
        for (int i = 0; i < related.size() && i < 4; i++) recommend.add(caseCard(r, related.get(i)));
        return Reply.json(ok("data", obj("case_data", data, "recommend_data", recommend)));
    }

    private JsonObject ticketOut(JsonObject t) {
        return obj("id", n(t, "id"), "name", s(t, "name"), "price", t.get("price"), "origin_price", t.get("origin_price"),
                "discount", t.get("discount"), "stock", stock(t), "unit", s(t, "unit"), "detail", s(t, "detail"),
                "item_type", n(t, "item_type"));
    }

    private JsonArray tickets(JsonObject course) {
        JsonArray a = new JsonArray();
        for (JsonElement e : course.getAsJsonArray("tickets")) a.add(ticketOut(e.getAsJsonObject()));
        return a;
    }

    private JsonObject courseCard(Req r, JsonObject c) {
        JsonObject u = caller(r);
        return obj("id", n(c, "id"), "title", s(c, "title"), "img", abs(r, s(c, "img")), "admits", admits(c),
                "category", c.get("category"), "tickets", tickets(c), "business_tags", s(c, "business_tags"),
                "has_liked", u != null && collection(n(u, "user_id"), 2, n(c, "id")) != null);
    }

    private Reply courseList(Req r) {
        int page = Math.max(1, r.i("page", 1));
        JsonArray current = new JsonArray();
        for (JsonObject c : page(courses, page)) current.add(courseCard(r, c));
        return Reply.json(ok("data", obj("courses_data", paging(courses.size(), page, current))));
    }

    private Reply courseDetail(Req r) {
        JsonObject c = find(courses, r.i("id", -1));
        if (c == null) return Reply.json(fail("error: no such course."));
        JsonObject data = courseCard(r, c);
        JsonArray imgs = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("imgs")) imgs.add(abs(r, e.getAsString()));
        data.add("imgs", imgs);
        for (String k : new String[]{"address", "city", "position", "tag", "phone"}) data.addProperty(k, s(c, k));
        data.addProperty("url", abs(r, s(c, "url")));
        data.addProperty("content", absContent(r, s(c, "content")));
        data.add("date", c.get("date"));
        return Reply.json(ok("data", obj("course_data", data)));
    }

    /** /event/?id=…: the priced products (member price). */
    private Reply event(Req r) {
        JsonObject ev = events.get(r.i("id", -1));
        if (ev == null) return Reply.json(fail("error: no such event."));
        return Reply.json(ok("data", obj("id", n(ev, "id"), "title", s(ev, "title"), "img", abs(r, s(ev, "img")),
                "tickets", tickets(ev))));
    }

    // ================================================================ collections

    private JsonObject addCollection(int userId, int type, int itemId) {
        JsonObject c = obj("id", nextCollectionId++, "user_id", userId, "type", type, "item_id", itemId, "create_time", now());
        collections.add(c);
        return c;
    }

    private JsonObject collection(int userId, int type, int itemId) {
        for (JsonObject c : collections) {
            if (n(c, "user_id") == userId && n(c, "type") == type && n(c, "item_id") == itemId) return c;
        }
        return null;
    }

    private int countCollections(int type, int itemId) {
        int k = 0;
        for (JsonObject c : collections) if (n(c, "type") == type && n(c, "item_id") == itemId) k++;
        return k;
    }

    /** type 1 = shop, 2 = course, 3 = case. */
    private List<JsonObject> itemsOf(int type) {
        return type == 1 ? shops : type == 2 ? courses : type == 3 ? cases : null;
    }

    private Reply collectionAdd(Req r) {
        JsonObject u = caller(r);
        if (u == null) return Reply.json(fail("error: login required."));
        int type = r.i("type", -1);
        int id = r.i("id", -1);
        List<JsonObject> items = itemsOf(type);
        if (items == null || find(items, id) == null) return Reply.json(fail("error: no such item."));
        JsonObject c = collection(n(u, "user_id"), type, id);
        if (c == null) c = addCollection(n(u, "user_id"), type, id);
        return Reply.json(ok("collection_id", n(c, "id")));
    }

    /** By collection_id, or by type and item id. */
    private Reply collectionDelete(Req r) {
        JsonObject u = caller(r);
        if (u == null) return Reply.json(fail("error: login required."));
        int cid = r.i("collection_id", -1);
        Iterator<JsonObject> it = collections.iterator();
        while (it.hasNext()) {
            JsonObject c = it.next();
            if (n(c, "user_id") != n(u, "user_id")) continue;
            if (cid >= 0 ? n(c, "id") == cid : n(c, "type") == r.i("type", -1) && n(c, "item_id") == r.i("id", -1)) {
                it.remove();
                return Reply.json(ok());
            }
        }
        return Reply.json(fail("error: no such collection."));
    }

    private Reply collectionCheck(Req r) {
        JsonObject u = caller(r);
        if (u == null) return Reply.json(fail("error: login required."));
        JsonObject c = collection(n(u, "user_id"), r.i("type", -1), r.i("id", -1));
        return Reply.json(ok("check_data", obj("res", c != null, "collection_id", c == null ? 0 : n(c, "id"))));
    }

    private Reply collectionPreview(Req r) {
        JsonObject u = caller(r);
        if (u == null) return Reply.json(fail("error: login required."));
        int[] num = new int[4];
        for (JsonObject c : collections) if (n(c, "user_id") == n(u, "user_id")) num[n(c, "type")]++;
        return Reply.json(ok("data", obj("shop_num", num[1], "event_num", num[2], "article_num", num[3])));
    }

    private Reply collectionGet(Req r) {
        JsonObject u = caller(r);
        if (u == null) return Reply.json(fail("error: login required."));
        int type = r.i("type", -1);
        List<JsonObject> items = itemsOf(type);
        if (items == null) return Reply.json(fail("error: unknown type."));
        int page = Math.max(1, r.i("page", 1));
        List<JsonObject> mine = new ArrayList<>();
        for (int i = collections.size() - 1; i >= 0; i--) {          // 最近收藏的在前
            JsonObject c = collections.get(i);
            if (n(c, "user_id") == n(u, "user_id") && n(c, "type") == type && find(items, n(c, "item_id")) != null) mine.add(c);
        }
        JsonArray current = new JsonArray();
        for (JsonObject c : page(mine, page)) {
            JsonObject item = find(items, n(c, "item_id"));
            JsonObject data = type == 1 ? shopCard(r, item) : type == 2 ? courseCard(r, item) : caseCard(r, item);
            if (type == 1) data.addProperty("shop_id", n(item, "id"));
            current.add(obj("id", n(c, "id"), "type", type, "create_time", s(c, "create_time"), "item_data", data));
        }
        return Reply.json(ok("data", obj("collection_data", paging(mine.size(), page, current))));
    }

    // ================================================================ the old screens' events

    private static final int OLD_PAGE_SIZE = 10;                                // 旧版页面每页 10 条
    private final Map<Integer, JsonObject> eventCategories = new LinkedHashMap<>(); // 分类 id -> {id, name, tags}
    private final List<JsonObject> eventComments = new ArrayList<>();           // {event_id, user_id, content, create_time; order_id from an order}
    private final List<JsonObject> collects = new ArrayList<>();                // 旧版收藏 {user_id, root_type, root_id}

    /** An old event by id; an order's course answers too (Dingdan asks by the order's product). */
    private JsonObject product(int id) {
        JsonObject ev = events.get(id);
        return ev != null ? ev : find(courses, id);
    }

    private JsonObject collect(int userId, int rootType, int rootId) {
        for (JsonObject c : collects) {
            if (n(c, "user_id") == userId && n(c, "root_type") == rootType && n(c, "root_id") == rootId) return c;
        }
        return null;
    }

    /** An event in the old lists (Theme, DynamicsBean, DtgzListBean). */
    private JsonObject eventCard(Req r, JsonObject ev) {
        return obj("id", n(ev, "id"), "title", s(ev, "title"), "summary", s(ev, "summary"), "img", abs(r, s(ev, "img")), "tickets", tickets(ev));
    }

    /**
     * The event as Bean.DynamicDetail reads it. Comments newest first: all of them, or one page of
     * ten when page is given (CommmentActivity).
     */
    private JsonObject eventDetail(Req r, JsonObject ev) {
        int id = n(ev, "id");
        List<JsonObject> comments = new ArrayList<>();
        for (int i = eventComments.size() - 1; i >= 0; i--) if (n(eventComments.get(i), "event_id") == id) comments.add(eventComments.get(i));
        if (!r.p("page").isEmpty()) comments = oldPage(comments, Math.max(1, r.i("page", 1)), OLD_PAGE_SIZE);
        JsonArray commentList = new JsonArray();
        for (JsonObject c : comments) {
            JsonObject by = users.get(n(c, "user_id"));
            String photo = s(by, "head_photo");
            commentList.add(obj("username", s(by, "name"), "avatar", photo.isEmpty() ? null : abs(r, photo),
                    "create_time", s(c, "create_time"), "content", s(c, "content")));
        }
        int sold = 0;
        for (JsonObject o : orders) if (paid(o) && n(o, "product_id") == id) sold += n(o, "count");
        JsonArray imgs = new JsonArray();
        if (ev.has("imgs")) for (JsonElement e : ev.getAsJsonArray("imgs")) imgs.add(abs(r, e.getAsString()));
        else imgs.add(abs(r, s(ev, "img")));
        JsonArray content = new JsonArray();
        if (ev.has("content_structure")) for (JsonElement e : ev.getAsJsonArray("content_structure")) {
            JsonObject part = e.getAsJsonObject().deepCopy();
            if (n(part, "type") == 2) part.addProperty("content", abs(r, s(part, "content")));
            content.add(part);
        }
        JsonObject u = caller(r);
        return obj("id", id, "status", ev.has("status") ? n(ev, "status") : 1, "leo_id", n(ev, "leo_id"), "selled", sold,
                "title", s(ev, "title"), "summary", s(ev, "summary"), "address", s(ev, "address"), "poi", s(ev, "poi"),
                "position", s(ev, "position"), "url", abs(r, s(ev, "url")), "is_like", u != null && collect(n(u, "user_id"), 1, id) != null,
                "imgs", imgs, "tickets", tickets(ev), "comment_list", commentList,
                "event_note", ev.has("event_note") ? ev.get("event_note") : new JsonArray(), "content_structure", content);
    }

    /** id (+ user_id for is_like, page for the comments). */
    private Reply dynamicDetail(Req r) {
        JsonObject ev = product(r.i("id", -1));
        if (ev == null) return Reply.json(fail("error: no such event."));
        return Reply.json(ok("data", eventDetail(r, ev)));
    }

    /** POST root_type (1 = event), root_id, user_id; delete=1 takes the collect back. */
    private Reply collect(Req r) {
        JsonObject u = caller(r);
        if (u == null) return Reply.json(fail("error: login required."));
        int type = r.i("root_type", -1);
        int id = r.i("root_id", -1);
        if (type != 1 || product(id) == null) return Reply.json(fail("error: no such item."));
        JsonObject c = collect(n(u, "user_id"), type, id);
        if (r.i("delete", 0) == 1) {
            if (c != null) collects.remove(c);
        } else if (c == null) {
            collects.add(obj("user_id", n(u, "user_id"), "root_type", type, "root_id", id, "create_time", now()));
        }
        return Reply.json(ok());
    }

    /**
     * DiyActivity / ActivityFragment send category_id, city_id (tag_id, page): the category's tags and
     * one page of its events in that city (Bean.Theme). Dingdan sends only id: that event's detail.
     */
    private Reply themeAddress(Req r) {
        if (r.p("category_id").isEmpty()) return dynamicDetail(r);
        JsonObject cat = eventCategories.get(r.i("category_id", -1));
        if (cat == null) return Reply.json(fail("error: no such category."));
        int city = r.i("city_id", -1);
        int tag = r.i("tag_id", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject ev : events.values()) {
            if (n(ev, "category_id") == n(cat, "id") && n(ev, "city_id") == city && (tag == 0 || n(ev, "tag_id") == tag)) found.add(ev);
        }
        JsonArray list = new JsonArray();
        for (JsonObject ev : oldPage(found, Math.max(1, r.i("page", 1)), OLD_PAGE_SIZE)) list.add(eventCard(r, ev));
        return Reply.json(ok("tags", cat.get("tags"), "list", list));
    }

    // ================================================================ account

    /** Phone + password, or a third-party login when openid (the old Login: open_id) is given. */
    private Reply login(Req r) {
        if (!r.p("openid").isEmpty() || !r.p("open_id").isEmpty()) return thirdLogin(r);
        JsonObject u = userByPhone(r.p("phone"));
        if (u == null || !s(u, "password").equals(r.p("password"))) return Reply.json(fail("error: wrong phone or password."));
        return Reply.json(ok("data", userData(r, u)));
    }

    /**
     * Third-party login: the account is found by openid (or unionid), or made on first login.
     * The old Login sends open_id, name, head_photo and sex instead.
     */
    private Reply thirdLogin(Req r) {
        boolean old = r.p("openid").isEmpty();
        String openid = old ? r.p("open_id") : r.p("openid");
        String unionid = r.p("unionid");
        JsonObject found = null;
        for (JsonObject u : users.values()) {
            if (openid.equals(s(u, "open_id")) || (!unionid.isEmpty() && unionid.equals(s(u, "union_id")))) found = u;
        }
        if (found == null) {
            found = newUser(r.p(old ? "name" : "nickname"), "", "", r.p(old ? "head_photo" : "avatar"));
            found.addProperty("open_id", openid);
            found.addProperty("union_id", unionid);
            found.addProperty("gender", r.p(old ? "sex" : "gender"));
        }
        return Reply.json(ok("data", userData(r, found)));
    }

    /** A code matches when it is the latest one sent to this phone and not older than ten minutes. */
    private boolean codeMatches(String phone, String code) {
        SmsCode c = codes.get(phone);
        return c != null && !code.isEmpty() && c.code.equals(code) && System.currentTimeMillis() - c.time < CODE_TTL;
    }

    private boolean phoneVerified(String phone) {
        Long t = verifiedPhones.get(phone);
        return t != null && System.currentTimeMillis() - t < CODE_TTL;
    }

    private Reply sendCode(Req r) {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) return Reply.json(fail("error: wrong phone."));
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.time = System.currentTimeMillis();
        codes.put(phone, c);
        // Codes are only printed to standard output and kept in memory, never sent to the phone by
        // SMS; tests read them back through lastCode.
        System.out.println("[stand-in sms] " + phone + " code " + c.code);
        return Reply.json(ok());
    }

    private Reply checkCode(Req r) {
        String phone = r.p("phone");
        if (!codeMatches(phone, r.p("code"))) return Reply.json(fail("error: wrong code."));
        verifiedPhones.put(phone, System.currentTimeMillis());
        return Reply.json(ok());
    }

    /** Registration needs a phone verified by checkCode just before (or the code itself). */
    private Reply register(Req r) {
        String phone = r.p("phone");
        String password = r.p("password");
        if (userByPhone(phone) != null) return Reply.json(fail("error: registered phone."));
        if (!phoneVerified(phone) && !codeMatches(phone, r.p("code"))) return Reply.json(fail("error: phone not verified."));
        if (password.isEmpty()) return Reply.json(fail("error: password missing."));
        String name = r.p("name").isEmpty() ? phone : r.p("name");
        String photo = r.p("head_photo");
        if (r.files.containsKey("head_photo")) photo = store(r, "avatar_" + phone + "_" + r.files.get("head_photo").name, r.files.get("head_photo"));
        JsonObject u = newUser(name, phone, password, photo);
        verifiedPhones.remove(phone);
        codes.remove(phone);
        return Reply.json(ok("data", userData(r, u)));
    }

    private Reply password(Req r) {
        String phone = r.p("phone");
        JsonObject u = userByPhone(phone);
        if (u == null) return Reply.json(fail("error: unregistered phone."));
        if (!codeMatches(phone, r.p("code"))) return Reply.json(fail("error: wrong code."));
        if (r.p("password").isEmpty()) return Reply.json(fail("error: password missing."));
        u.addProperty("password", r.p("password"));
        codes.remove(phone);
        verifiedPhones.remove(phone);
        return Reply.json(ok("data", userData(r, u)));
    }

    /**
     * Only the non-empty fields change. A phone that belongs to another account is refused, a new
     * one must have passed checkCode.
     */
    private Reply edit(Req r) {
        JsonObject u = caller(r);
        if (u == null) return Reply.json(fail("error: login required."));
        String phone = r.p("phone");
        if (!phone.isEmpty()) {
            JsonObject other = userByPhone(phone);
            if (other != null && other != u) return Reply.json(fail("registered phone"));
            // 换绑手机号须先通过验证码校验
            if (other == null && !phoneVerified(phone)) return Reply.json(fail("error: phone not verified."));
        }
        for (String k : new String[]{"name", "sign", "email", "phone", "head_photo"}) {
            if (!r.p(k).isEmpty()) u.addProperty(k, r.p(k));
        }
        return Reply.json(ok("data", userData(r, u)));
    }

    // ================================================================ orders

    /** Ticket id -> [ticket, product]; products are the courses and the priced events. */
    private JsonObject[] ticket(int ticketId) {
        List<JsonObject> products = new ArrayList<>(courses);
        products.addAll(events.values());
        for (JsonObject p : products) {
            for (JsonElement e : p.getAsJsonArray("tickets")) {
                if (n(e.getAsJsonObject(), "id") == ticketId) return new JsonObject[]{e.getAsJsonObject(), p};
            }
        }
        return null;
    }

    private static boolean paid(JsonObject o) {
        int st = n(o, "status");
        return st == 1 || st == 2;
    }

    private int stock(JsonObject t) {
        int sold = 0;
        for (JsonObject o : orders) if (paid(o) && n(o, "ticket_id") == n(t, "id")) sold += n(o, "count");
        return Math.max(0, n(t, "stock") - sold);
    }

    private int admits(JsonObject course) {
        int k = n(course, "admits");
        for (JsonObject o : orders) if (paid(o) && n(o, "product_id") == n(course, "id")) k += n(o, "count");
        return k;
    }

    private JsonObject newOrder(JsonObject u, int ticketId, int count, int payType, String name, String phone, String msg) {
        JsonObject[] tp = ticket(ticketId);
        JsonObject t = tp[0], p = tp[1];
        boolean isCourse = courses.contains(p);
        // 会员价只给有效会员
        double unit = (isVip(u) ? t.get("price") : t.get("origin_price")).getAsDouble();
        int id = nextOrderId++;
        Date created = new Date();
        Calendar expire = Calendar.getInstance();
        expire.add(Calendar.MINUTE, 30);                                 // 30 分钟内支付
        String expireTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(expire.getTime());
        if (isCourse) {
            JsonArray times = p.getAsJsonObject("date").getAsJsonArray("time_list");
            if (times.size() > 0) expireTime = s(times.get(0).getAsJsonObject(), "end_date") + " 23:59:59";
        }
        String img = s(p, "img");
        JsonObject ware = obj("id", n(p, "id"), "title", s(p, "title"), "img", img, "image", img,
                "category_name", isCourse ? COURSE_CATEGORY : s(p, "category_name"), "tags", s(t, "name"));
        JsonObject o = obj("id", id, "user_id", n(u, "user_id"), "ticket_id", ticketId, "product_id", n(p, "id"), "count", count,
                "serial_no", new SimpleDateFormat("yyyyMMddHHmmss").format(created) + String.format("%04d", id),
                "create_time", now(), "expire_time", expireTime, "status", 0, "pay_type", payType,
                "price", Math.round(unit * count * 100) / 100.0, "user_name", name, "user_phone", phone,
                "user_address", "", "user_msg", msg,
                "captcha", isCourse ? String.format("%08d", random.nextInt(100000000)) : "",
                "item_price", unit, "ware", ware);
        orders.add(o);
        return o;
    }

    /** Alipay: the signed order string; WeChat: the PayReq fields. Both derive from the order. */
    private JsonElement payParams(JsonObject o) throws Exception {
        String nonce = Long.toHexString(random.nextLong());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (n(o, "pay_type") == 1) {
            // The WeChat fields use the fixed appid WX_APP_ID and partnerid standin, and the sign
            // is an HMAC-SHA1 keyed with the COS secret key. WeChat Pay checks the sign against
            // the merchant's own key and a registered app, so these parameters cannot open a real
            // payment.
            String prepay = "wx" + s(o, "serial_no");
            String base = "appid=WX_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=standin&prepayid=" + prepay
                    + "&timestamp=" + timestamp;
            return obj("appid", "WX_APP_ID", "partnerid", "standin", "prepayid", prepay, "noncestr", nonce,
                    "timestamp", timestamp, "package", "Sign=WXPay", "sign", hmac(base));
        }
        // The Alipay order string lacks the app id and method fields Alipay requires, and it
        // carries an HMAC-SHA1 keyed with the COS secret key instead of the RSA signature Alipay
        // checks, so the Alipay SDK cannot complete a payment with it.
        String content = "out_trade_no=" + s(o, "serial_no") + "&total_amount=" + o.get("price").getAsDouble()
                + "&subject=" + s(o.getAsJsonObject("ware"), "title") + "&timestamp=" + timestamp;
        return new JsonPrimitive(content + "&sign=" + hmac(content));
    }

    private String hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(s(qcloud, "secret_key").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The order as OrderFragment reads it (every key present). */
    private JsonObject orderOut(Req r, JsonObject o) throws Exception {
        JsonObject ware = o.getAsJsonObject("ware").deepCopy();
        ware.addProperty("img", abs(r, s(ware, "img")));
        ware.addProperty("image", abs(r, s(ware, "image")));
        JsonElement pp = payParams(o);
        JsonArray items = new JsonArray();
        items.add(obj("item_price", o.get("item_price"), "item_cnt", n(o, "count"), "ware", ware));
        return obj("id", n(o, "id"), "serial_no", s(o, "serial_no"), "status", n(o, "status"), "pay_type", n(o, "pay_type"),
                "create_time", s(o, "create_time"), "expire_time", s(o, "expire_time"), "price", o.get("price"),
                "user_name", s(o, "user_name"), "user_phone", s(o, "user_phone"), "user_address", s(o, "user_address"),
                "user_msg", s(o, "user_msg"), "captcha", paid(o) ? s(o, "captcha") : "", "staff", new JsonArray(),
                "pay_params", pp.isJsonPrimitive() ? pp.getAsString() : pp.toString(),
                "items", items);
    }

    private JsonObject orderOf(Req r, JsonObject u) {
        JsonObject o = find(orders, r.i("order_id", r.i("id", -1)));
        return o != null && n(o, "user_id") == n(u, "user_id") ? o : null;
    }

    /**
     * POST /order/: create (items = "ticketId,count"), update (order_id + contact fields) or
     * cancel (order_id + status 6 cancel / 3 refund). GET /order/?id=: one order; GET /order/
     * with user_id only: the old order list (Dingdan).
     */
    private Reply orderCreateOrDetail(Req r) throws Exception {
        JsonObject u = caller(r);
        if (u == null) return Reply.json(fail("error: login required."));
        if ("GET".equals(r.method) && r.p("id").isEmpty() && r.p("order_id").isEmpty()) return oldOrderList(u);
        if ("GET".equals(r.method)) {
            JsonObject o = orderOf(r, u);
            if (o == null) return Reply.json(fail("error: no such order."));
            return Reply.json(ok("data", orderOut(r, o)));
        }
        if (!r.p("order_id").isEmpty() && !r.p("status").isEmpty()) return orderCancel(r, u);
        if (!r.p("order_id").isEmpty()) return orderUpdate(r, u);
        String[] items = r.p("items").split(",");
        int ticketId, count;
        try {
            ticketId = Integer.parseInt(items[0].trim());
            count = items.length > 1 ? Integer.parseInt(items[1].trim()) : 1;
        } catch (NumberFormatException e) {
            return Reply.json(fail("error: items missing."));
        }
        JsonObject[] tp = ticket(ticketId);
        if (tp == null) return Reply.json(fail("error: no such ticket."));
        if (count < 1 || stock(tp[0]) < count) return Reply.json(fail("error: out of stock."));
        String payType = r.p("pay_type");
        if (!"0".equals(payType) && !"1".equals(payType)) return Reply.json(fail("error: unknown pay_type."));
        String name = !r.p("user_name").isEmpty() ? r.p("user_name") : !r.p("wechat").isEmpty() ? r.p("wechat") : s(u, "name");
        String phone = r.p("phone").isEmpty() ? s(u, "phone") : r.p("phone");
        JsonObject o = newOrder(u, ticketId, count, Integer.parseInt(payType), name, phone, r.p("message"));
        // app 发来的 price 是订单总额（单价乘数量由 app 算好），单价由它得出
        if (!r.p("price").isEmpty()) {
            double total = Double.parseDouble(r.p("price"));
            o.addProperty("price", total);
            o.addProperty("item_price", Math.round(total / count * 100) / 100.0);
        }
        return Reply.json(ok("data", obj("order_id", n(o, "id"), "serial_no", s(o, "serial_no"), "price", o.get("price"),
                "pay_params", payParams(o))));
    }

    private Reply orderUpdate(Req r, JsonObject u) throws Exception {
        JsonObject o = orderOf(r, u);
        if (o == null) return Reply.json(fail("error: no such order."));
        if (n(o, "status") != 0 && n(o, "status") != 7) return Reply.json(fail("error: order not payable."));
        for (String k : new String[]{"user_name", "user_phone", "user_address", "user_msg"}) {
            if (r.params.containsKey(k)) o.addProperty(k, r.p(k));
        }
        return Reply.json(ok("data", obj("order_id", n(o, "id"), "serial_no", s(o, "serial_no"), "price", o.get("price"),
                "pay_params", payParams(o))));
    }

    /** 6 cancels an unpaid order, 3 asks a refund for a paid, unused one. */
    private Reply orderCancel(Req r, JsonObject u) {
        JsonObject o = orderOf(r, u);
        if (o == null) return Reply.json(fail("error: no such order."));
        int st = n(o, "status");
        String to = r.p("status");
        if ("6".equals(to) && (st == 0 || st == 7)) {
            o.addProperty("status", 6);
        } else if ("3".equals(to) && st == 1) {
            o.addProperty("status", 3);
        } else {
            return Reply.json(fail("error: status change not allowed."));
        }
        return Reply.json(ok());
    }

    /** status "0" = all orders; otherwise that status. Newest first. */
    private Reply orderList(Req r) throws Exception {
        JsonObject u = caller(r);
        if (u == null) return Reply.json(fail("error: login required."));
        String status = r.p("status");
        List<JsonObject> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            if (n(o, "user_id") != n(u, "user_id")) continue;
            if (status.isEmpty() || "0".equals(status) || status.equals(String.valueOf(n(o, "status")))) mine.add(o);
        }
        int page = Math.max(1, r.i("page", 1));
        JsonArray out = new JsonArray();
        for (JsonObject o : page(mine, page)) out.add(orderOut(r, o));
        return Reply.json(ok("order_data", out, "nextpage", nextPage(mine.size(), page)));
    }

    /**
     * The old order list (OrderBean), newest first: status 1 for a paid order (isconsumed 1 once
     * used), otherwise the order's own status; isjudged once the order has a comment.
     */
    private Reply oldOrderList(JsonObject u) {
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            if (n(o, "user_id") != n(u, "user_id")) continue;
            JsonObject ware = o.getAsJsonObject("ware");
            JsonArray items = new JsonArray();
            items.add(obj("item_name", s(ware, "tags"), "item_price", o.get("item_price"), "item_cnt", n(o, "count")));
            list.add(obj("id", n(o, "id"), "event_id", n(o, "product_id"), "event_name", s(ware, "title"), "price", o.get("price"),
                    "status", paid(o) ? 1 : n(o, "status"), "isconsumed", n(o, "status") == 2 ? 1 : 0,
                    "isjudged", commentOf(n(o, "id")) != null ? 1 : 0, "pay_type", n(o, "pay_type"),
                    "user_name", s(o, "user_name"), "user_phone", s(o, "user_phone"), "user_msg", s(o, "user_msg"),
                    "captcha", s(o, "captcha"), "expire_time", s(o, "expire_time"), "items", items));
        }
        return Reply.json(ok("list", list));
    }

    private JsonObject commentOf(int orderId) {
        for (JsonObject c : eventComments) if (n(c, "order_id") == orderId) return c;
        return null;
    }

    /** The old order comment (CommentActivity: userid, orderid, content), one per order of the user's own. */
    private Reply orderComment(Req r) {
        JsonObject u = users.get(r.i("userid", -1));
        if (u == null) return Reply.json(fail("error: login required."));
        JsonObject o = find(orders, r.i("orderid", -1));
        if (o == null || n(o, "user_id") != n(u, "user_id")) return Reply.json(fail("error: no such order."));
        if (commentOf(n(o, "id")) != null) return Reply.json(fail("error: order judged already."));
        String content = r.p("content").trim();
        if (content.isEmpty()) return Reply.json(fail("error: content missing."));
        JsonObject c = obj("id", eventComments.size() + 1, "user_id", n(u, "user_id"), "order_id", n(o, "id"),
                "event_id", n(o, "product_id"), "content", content, "create_time", now());
        eventComments.add(c);
        return Reply.json(ok("data", c));
    }

    /** For tests: the old order comments kept so far, oldest first. */
    public List<JsonObject> storedOrderComments() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : eventComments) if (c.has("order_id")) out.add(c);
        return out;
    }

    // ================================================================ other

    /** A comment by the logged-in user on root_type/root_id; imgs is the picture URLs, comma-separated. */
    private Reply addComment(Req r) {
        JsonObject u = caller(r);
        if (u == null) return Reply.json(fail("error: login required."));
        String content = r.p("content").trim();
        if (content.isEmpty()) return Reply.json(fail("error: content missing."));
        JsonArray imgs = new JsonArray();
        for (String img : r.p("imgs").split(",")) if (!img.trim().isEmpty()) imgs.add(img.trim());
        comments.add(obj("id", comments.size() + 1, "user_id", n(u, "user_id"), "root_type", r.i("root_type", 0),
                "root_id", r.i("root_id", 0), "content", content, "imgs", imgs, "create_time", now()));
        return Reply.json(ok("data", obj("id", comments.size())));
    }

    private JsonObject shopTag(int id) {
        for (JsonElement e : shopTags) if (n(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    /** The shop types (ShopTagResponse.tagdata); shopcnt counts the listed shops that carry the type's name. */
    private Reply shopTags(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : shopTags) {
            JsonObject t = e.getAsJsonObject();
            int count = 0;
            for (JsonObject s : shops) if (("，" + s(s, "business_tags") + "，").contains("，" + s(t, "name") + "，")) count++;
            out.add(obj("id", n(t, "id"), "name", s(t, "name"), "tag_type", n(t, "tag_type"), "shopcnt", count,
                    "icon", abs(r, s(t, "icon")), "icon_map", abs(r, s(t, "icon_map"))));
        }
        return Reply.json(ok("tagdata", out));
    }

    /**
     * A shop sent for review (PublishShopActivity): its fields, its type (tag_id) and the pictures,
     * which come as img tags at the end of content.
     */
    private Reply addShop(Req r) {
        JsonObject u = caller(r);
        if (u == null) return Reply.json(fail("error: login required."));
        JsonObject tag = shopTag(r.i("tag_id", -1));
        if (tag == null) return Reply.json(fail("error: unknown tag_id."));
        for (String k : new String[]{"title", "name", "address", "content"}) {
            if (r.p(k).trim().isEmpty()) return Reply.json(fail("error: " + k + " missing."));
        }
        JsonArray imgs = new JsonArray();
        Matcher m = Pattern.compile("<img[^>]*\\ssrc=\"([^\"]+)\"").matcher(r.p("content"));
        while (m.find()) imgs.add(m.group(1));
        JsonObject shop = obj("id", submittedShops.size() + 1, "user_id", n(u, "user_id"), "tag_id", n(tag, "id"),
                "tag_name", s(tag, "name"), "imgs", imgs, "create_time", now());
        for (String k : new String[]{"title", "name", "address", "shop_time", "content", "city", "shopkeeper", "phone", "wechat"}) {
            shop.addProperty(k, r.p(k));
        }
        submittedShops.add(shop);
        return Reply.json(ok("data", obj("id", n(shop, "id"))));
    }

    private Reply feedback(Req r) {
        String content = r.p("content").trim();
        if (content.isEmpty()) return Reply.json(fail("error: content missing."));
        feedback.add(obj("user_id", r.p("user_id"), "device_id", r.p("device_id"), "contact", r.p("contact"),
                "version", r.p("version"), "channel", r.p("channel"), "content", content, "time", now()));
        return Reply.json(ok("data", obj("id", feedback.size())));
    }

    private Reply customerService() {
        return Reply.json(ok("data", customerService));
    }

    /** COS stand-in upload: multipart field "file" (optional "key" names it). */
    private Reply upload(Req r) {
        FilePart f = r.files.get("file");
        if (f == null) return Reply.json(fail("error: file missing."));
        String key = r.p("key").isEmpty() ? System.currentTimeMillis() + "_" + f.name : r.p("key");
        return Reply.json(obj("url", store(r, key, f)));
    }

    /** Keeps the bytes and answers the URL they are served back at. */
    private String store(Req r, String key, FilePart f) {
        key = key.replaceAll("^/+", "").replaceAll("[^A-Za-z0-9._/-]", "_");
        Upload up = new Upload();
        up.type = f.type;
        up.bytes = f.bytes;
        uploads.put(key, up);
        return r.base + "/cos/files/" + key;
    }

    private Reply file(Req r) {
        Upload up = uploads.get(r.path.substring("/cos/files/".length()));
        if (up == null) {
            Reply no = Reply.json(fail("error: no such file."));
            no.status = 404;
            return no;
        }
        return Reply.bytes(up.type, up.bytes);
    }

    /** Seed pictures: a small PNG whose colour follows from the name. */
    private Reply image(Req r) throws IOException {
        String name = r.path.substring("/img/".length());
        BufferedImage img = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x808080 | (name.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 64, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Reply.bytes("image/png", out.toByteArray());
    }

    // ================================================================ follows and users' events (old screens)

    private final List<int[]> follows = new ArrayList<>();                  // {uid, oid}: uid 关注 oid
    private final List<JsonObject> articles = new ArrayList<>();            // 用户发布的文章

    private void loadSocialSeed(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            follows.add(new int[]{n(e.getAsJsonObject(), "uid"), n(e.getAsJsonObject(), "oid")});
        }
        for (JsonElement e : seed.getAsJsonArray("articles")) articles.add(e.getAsJsonObject());
    }

    private int[] followOf(int uid, int oid) {
        for (int[] f : follows) if (f[0] == uid && f[1] == oid) return f;
        return null;
    }

    private int fans(int oid) {
        int k = 0;
        for (int[] f : follows) if (f[1] == oid) k++;
        return k;
    }

    /** One page of an old list (1-based); page 0 or less gives all. */
    private static <T> List<T> oldPage(List<T> all, int page, int size) {
        if (page < 1) return all;
        int from = (page - 1) * size;
        if (from >= all.size() || size < 1) return new ArrayList<>();
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** A user as the old lists read them (Follow, LikeBean, DtgzListBean.UserBean). */
    private JsonObject oldUser(Req r, JsonObject u, int viewer) {
        String photo = s(u, "head_photo");
        return obj("id", n(u, "user_id"), "name", s(u, "name"), "sign", s(u, "sign"),
                "head_photo", photo.isEmpty() ? "" : abs(r, photo), "is_follow", followOf(viewer, n(u, "user_id")) != null);
    }

    /** uid follows oid (both users, not the same one); following twice keeps one follow. */
    private Reply follow(Req r) {
        int uid = r.i("uid", -1), oid = r.i("oid", -1);
        if (!users.containsKey(uid) || !users.containsKey(oid) || uid == oid) return Reply.json(fail("error: no such user."));
        if (followOf(uid, oid) == null) follows.add(new int[]{uid, oid});
        return Reply.json(ok("fans", fans(oid)));
    }

    private Reply unfollow(Req r) {
        int[] f = followOf(r.i("uid", -1), r.i("oid", -1));
        if (f == null) return Reply.json(fail("error: not following."));
        follows.remove(f);
        return Reply.json(ok("fans", fans(f[1])));
    }

    /** The users uid follows, latest follow first; offset is the page size. */
    private Reply followList(Req r) {
        int uid = r.i("uid", -1);
        List<JsonObject> followed = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            if (follows.get(i)[0] == uid && users.containsKey(follows.get(i)[1])) followed.add(users.get(follows.get(i)[1]));
        }
        JsonArray list = new JsonArray();
        for (JsonObject u : oldPage(followed, Math.max(1, r.i("page", 1)), r.i("offset", OLD_PAGE_SIZE))) list.add(oldUser(r, u, uid));
        return Reply.json(ok("following_list", list));
    }

    /**
     * 像Ta一样生活: the users who post in city_id, other than user_id, each with whether user_id
     * follows them; offset is the page size. exp (the app always sends 1) changes nothing.
     */
    private Reply like(Req r) {
        int viewer = r.i("user_id", 0);
        List<JsonObject> posters = new ArrayList<>();
        for (JsonObject p : events.values()) {
            JsonObject u = users.get(n(p, "user_id"));
            if (u != null && r.p("city_id").equals(s(p, "city_id")) && n(u, "user_id") != viewer && !posters.contains(u)) posters.add(u);
        }
        JsonArray list = new JsonArray();
        for (JsonObject u : oldPage(posters, Math.max(1, r.i("page", 1)), r.i("offset", OLD_PAGE_SIZE))) list.add(oldUser(r, u, viewer));
        return Reply.json(ok("list", list));
    }

    /**
     * A user's page (DynamicsBean): the user, whether user_id follows them, their fans, and their
     * events and articles; with page, only that page of each.
     */
    private Reply dynamic(Req r) {
        JsonObject u = users.get(r.i("uid", -1));
        if (u == null) return Reply.json(fail("error: no such user."));
        int uid = n(u, "user_id");
        List<JsonObject> theirEvents = new ArrayList<>();
        for (JsonObject p : events.values()) if (n(p, "user_id") == uid) theirEvents.add(p);
        List<JsonObject> theirArticles = new ArrayList<>();
        for (JsonObject a : articles) if (n(a, "user_id") == uid) theirArticles.add(a);
        int page = r.i("page", 0);
        JsonArray events = new JsonArray();
        for (JsonObject p : oldPage(theirEvents, page, OLD_PAGE_SIZE)) events.add(eventCard(r, p));
        JsonArray arts = new JsonArray();
        for (JsonObject a : oldPage(theirArticles, page, OLD_PAGE_SIZE)) {
            arts.add(obj("title", s(a, "title"), "img", abs(r, s(a, "img")), "url", abs(r, s(a, "url"))));
        }
        return Reply.json(ok("user", oldUser(r, u, r.i("user_id", 0)), "fans", fans(uid), "events", events, "articles", arts));
    }

    /** 动态关注: the events in city_id posted by users someone follows, each with its poster. */
    private Reply dynamicFollowList(Req r) {
        List<JsonObject> followed = new ArrayList<>();
        for (JsonObject p : events.values()) {
            JsonObject u = users.get(n(p, "user_id"));
            if (u != null && r.p("city_id").equals(s(p, "city_id")) && fans(n(u, "user_id")) > 0) followed.add(p);
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : oldPage(followed, Math.max(1, r.i("page", 1)), OLD_PAGE_SIZE)) {
            JsonObject out = eventCard(r, p);
            out.add("user", oldUser(r, users.get(n(p, "user_id")), 0));
            list.add(out);
        }
        return Reply.json(ok("list", list));
    }
}
