// A stand-in for the game's/sign-in backend server the plug-in talks to, which can't be had here: a small server
// on 127.0.0.1 that answers each `ac` of /index.php/appApi/request (also /request, /version.json) with
// {"msg":0,"param":"","data":...} shaped as the app parses it (shared/gaps/backend-api.md), from data.json,
// keeping what is posted in memory so later reads show it.
package stubs.backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {
    private static final JsonPrimitive NONE = new JsonPrimitive("");
    private static final Set<String> USER_ACS = Set.of(("flushPrice ForceRunPrice UserGetEventAward getUserSignedLog"
            + " getYuEBaoInfo updateUserHobby getUserHobby getFeedback userLogout getUserTouzhuLog cancelTouzhu GetWebGameUrl"
            + " GetMyEventList EventApplyAction GetEventPrice getUserBetslip GetWebUserTouzhuLog getJingcaiUserBetList"
            + " getJingcaiUserBetDetail getSaimaUserBetList").split(" "));
    private static final int[] FONT = {0x7b6f, 0x2c97, 0x73e7, 0x73cf, 0x5bc9, 0x79cf, 0x79ef, 0x7249, 0x7bef, 0x7bcf};
    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonArray> bets = new HashMap<>(), myEvents = new HashMap<>();
    private final Map<String, Map<String, Integer>> hobby = new HashMap<>();
    private final Set<String> awarded = new HashSet<>();
    private final List<Map<String, String>> feedback = new ArrayList<>(), appInfo = new ArrayList<>();
    private final Random rnd = new Random();
    private String session, vid, vcode;
    private int nextUid = 2001, nextId = 1;

    /** Thrown by an action to answer msg=code with param=message. */
    private static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message, null, false, false); this.code = code; }
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            String json = new String(in.readAllBytes(), UTF_8).replace("{base}", baseUrl()); // {today-N}: the date N days ago
            json = Pattern.compile("\\{today-(\\d+)}").matcher(json).replaceAll(m -> LocalDate.now().minusDays(Long.parseLong(m.group(1))).toString());
            db = new JsonParser().parse(json).getAsJsonObject();
        }
        for (JsonElement u : db.getAsJsonArray("users")) {
            JsonObject user = db.getAsJsonObject("user").deepCopy();
            u.getAsJsonObject().entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
            users.put(str(user, "uid"), user);
        }
        JsonArray games = new JsonArray(); // the lotteries (type "1" in the game list, which has "expire"), then the platform games
        for (JsonElement l : db.getAsJsonArray("lotteries")) {
            JsonObject o = l.getAsJsonObject();
            o.addProperty("icon", baseUrl() + "/img/" + str(o, "tag") + ".png");
            o = o.deepCopy();
            o.remove("draws");
            o.add("game_id", o.get("gameid"));
            o.addProperty("type", "1");
            o.addProperty("hot", "1");
            o.addProperty("play_type", "0");
            games.add(o);
        }
        for (JsonElement g : db.getAsJsonArray("games")) {
            g.getAsJsonObject().addProperty("icon", baseUrl() + "/img/" + str(g.getAsJsonObject(), "tag") + ".png");
            games.add(g);
        }
        db.add("games", games);
        http.createContext("/", ex -> { try { handle(ex); } finally { ex.close(); } });
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) {
        try { return new BackendServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    /** The code drawn on the last getVerifyImage picture (null once RegQuickUser used it). */
    public synchronized String lastVerifyCode() { return vcode; }

    /** The data it answers from (data.json), which callers may change. */
    public synchronized JsonObject data() { return db; }

    /** Feedback posted with getFeedback, oldest first. */
    public synchronized List<Map<String, String>> feedback() { return new ArrayList<>(feedback); }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), token = ex.getRequestHeaders().getFirst("token");
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) p.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
        if (token != null) p.putIfAbsent("token", token);
        // The skin images of the OSS root (<root>company/androidres/images/...) are not served: the app then shows its own.
        // The K3 dice (.../k3/dice_N.png) are: a die face with its number.
        if (path.matches(".*/k3/dice_\\d\\.png")) {
            send(ex, 200, "image/png", png(path.substring(path.length() - 5, path.length() - 4)));
        } else if ((path.startsWith("/img/") || path.endsWith(".png") || path.endsWith(".jpg")) && !path.contains("/androidres/images/")) {
            send(ex, 200, "image/png", png(String.valueOf(Math.abs(path.hashCode()) % 10000)));
        } else if (path.startsWith("/download/") && BackendServer.class.getResource(path.substring(1)) != null) {
            send(ex, 200, "application/vnd.android.package-archive", download(path.substring(1)));
        } else if (path.startsWith("/game")) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + p.get("tag") + "</h1></body></html>").getBytes(UTF_8));
        } else if (path.endsWith("/version.json") || path.endsWith("/holidayversion.json")) {
            JsonObject v = db.getAsJsonObject("version").deepCopy();
            v.addProperty("url1", baseUrl());
            reply(ex, 0, "", new JsonPrimitive(v.toString()));
        } else if (path.equals("/index.php/appApi/request") || path.equals("/request")) {
            if (path.equals("/request")) p.putIfAbsent("ac", "updateAppInfo");
            synchronized (this) {
                try {
                    JsonElement data = act(need(p, "ac"), p);
                    if (p.get("ac").equals("newAndroidUpLoads")) send(ex, 200, "application/json; charset=utf-8", data.toString().getBytes(UTF_8));
                    else reply(ex, 0, "", data);
                } catch (Fail f) {
                    reply(ex, f.code, f.getMessage(), null); // envelope only
                } catch (RuntimeException e) {
                    reply(ex, 500, "服务器异常", NONE);
                }
            }
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        }
    }

    private JsonElement act(String ac, Map<String, String> p) {
        switch (ac) {
            case "getSystemBanner": return db.get("banners");
            case "getApiWelcome": return db.get("welcome");
            case "userWinList": return db.get("wins");
            case "getSystemNotice": return encoded("notices");
            case "getNoticeAppForOnline": case "getNoticeAppForOffline": return encoded("popup");
            case "getGameListAtin": return games(g -> g.has("expire"));
            case "getHotGameList": return games(g -> str(g, "hot").equals("1"));
            case "GetIndexWebgameNew": case "GetIndexWebgameNew2": return games(g -> !g.has("expire"));
            case "GetH5GameList": {
                String type = p.getOrDefault("type", "0"), tag = p.getOrDefault("tag", "");
                return page(games(g -> !g.has("expire") && (type.matches("0?") || str(g, "type").equals(type))
                        && (tag.isEmpty() || str(g, "tag").equals(tag))), p.get("pageid"), num(p.get("rows"), 300));
            }
            case "getGameTypeNewIndexList": return db.get("sorts");
            case "getKjCpLog": {
                if (p.containsKey("tag"))
                    return page(lottery("tag", need(p, "tag")).getAsJsonArray("draws"), p.get("pageid"), num(p.get("pcount"), 20));
                JsonArray list = new JsonArray();
                for (JsonElement l : db.getAsJsonArray("lotteries")) {
                    JsonObject o = l.getAsJsonObject().deepCopy();
                    o.add("prev", o.remove("draws"));
                    list.add(o);
                }
                return list;
            }
            case "getTrenlistData": {
                JsonObject l = lottery("gameid", need(p, "gameid")), t = new JsonObject();
                for (String k : new String[]{"js_tag", "game_name", "expire", "enable"}) t.add(k, l.get(k));
                JsonArray list = new JsonArray();
                if (num(p.get("pageid"), 0) == 0) for (JsonElement d : l.getAsJsonArray("draws")) {
                    if (str(d.getAsJsonObject(), "balls").isEmpty()) continue; // not drawn yet
                    JsonObject row = obj("qishu", str(d.getAsJsonObject(), "qishu"));
                    String[] balls = str(d.getAsJsonObject(), "balls").split("\\+");
                    for (int i = 0; i < balls.length; i++) row.addProperty("ba_" + i, balls[i]);
                    list.add(row);
                }
                t.add("list", list);
                return t;
            }
            case "getCplogList": { // the next three draws, in epoch seconds
                long period = num(str(lottery("tag", need(p, "tag")), "expire"), 600), now = System.currentTimeMillis() / 1000;
                JsonArray next = new JsonArray(), a = new JsonArray();
                for (long i = 1; i <= 3; i++) {
                    long open = (now / period + i) * period;
                    JsonObject n = obj("qishu", String.valueOf(open / period));
                    n.addProperty("opentime", open);
                    n.addProperty("stoptime", open - 30);
                    n.addProperty("server_time", now);
                    next.add(n);
                }
                a.add(new JsonObject());
                a.get(0).getAsJsonObject().add("next", next);
                return a;
            }
            case "getServiceUrl": return obj("service_host_url", baseUrl() + "/game?tag=service");
            case "getGameEventList": return db.get("events");
            case "GetEventSort": return db.get("eventSorts");
            case "getSportMetaList": return db.get("sports");
            case "GetEleMenuList": return db.get("eleMenu");
            case "encodeLogin": {
                String uid = need(p, "uid"), code = need(p, "code");
                JsonObject u = users.values().stream().filter(x -> uid.equals(str(x, "uid")) || uid.equals(str(x, "username")))
                        .findFirst().orElseThrow(() -> new Fail(1, "用户不存在"));
                if (!code.equals(str(u, "code")) && !(u.has("password") && code.equals(str(u, "password"))))
                    throw new Fail(2, "密码不正确");
                return login(u);
            }
            case "GetUserQuickRegInfo": {
                need(p, "isquick");
                JsonObject u = newUser();
                u.addProperty("username", "guest" + str(u, "uid"));
                u.addProperty("isquick", "1");
                return login(u);
            }
            case "getVerifyImage": {
                vid = String.valueOf(nextId++);
                vcode = String.format("%04d", rnd.nextInt(10000));
                JsonObject o = obj("vid", vid);
                o.addProperty("img", "data:image/png;base64," + Base64.getEncoder().encodeToString(png(vcode)));
                return o;
            }
            case "RegQuickUser": { // turns the signed-in quick user (else a new one) into a named user
                String name = need(p, "username"), pass = need(p, "password"), v = need(p, "vid"), c = need(p, "vcode");
                if (vcode == null || !v.equals(vid) || !c.equalsIgnoreCase(vcode)) throw new Fail(3, "验证码不正确");
                if (users.values().stream().anyMatch(x -> name.equals(str(x, "username")))) throw new Fail(4, "用户名已存在");
                vcode = null;
                JsonObject u = session == null ? null : users.get(session);
                if (u == null || !"1".equals(str(u, "isquick"))) u = newUser();
                u.addProperty("username", name);
                u.addProperty("password", pass);
                u.addProperty("isquick", "0");
                JsonObject o = obj("username", name);
                o.add("uid", u.get("uid"));
                return o;
            }
            case "newAndroidUpLoads": { // the app's newest version, offered when newer than the version code sent
                JsonObject app = db.getAsJsonObject("app").deepCopy();
                app.addProperty("update", num(p.get("code"), 0) < app.remove("version_code").getAsInt() ? "Yes" : "No");
                return app;
            }
            case "getPluginUpdate": { // the plug-ins of the SDK version asked for, each with the MD5 of its file
                JsonArray a = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("plugins")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    if (!str(o, "sdkcode").equals(p.get("sdkcode"))) continue;
                    o.addProperty("md5", md5(download(str(o, "url").substring(baseUrl().length() + 1))));
                    a.add(o);
                }
                return a;
            }
            case "updateAppInfo": appInfo.add(p); return new JsonObject();
        }
        if (!USER_ACS.contains(ac)) throw new Fail(404, "未知接口 " + ac);
        JsonObject u = user(p);
        String uid = str(u, "uid");
        switch (ac) {
            case "flushPrice": case "ForceRunPrice": { // user_flag: the user's bits, the award's (1) until it is paid
                JsonObject o = obj("price", str(u, "price"));
                o.addProperty("user_flag", u.get("user_flag").getAsInt() & (awarded.contains(uid) ? ~1 : ~0));
                o.add("last_get_price", u.get("last_get_price"));
                return o;
            }
            case "UserGetEventAward": { // once per user
                if (!awarded.add(uid)) return NONE;
                addPrice(u, db.getAsJsonObject("award").get("price").getAsDouble());
                return new JsonPrimitive(db.get("award").toString());
            }
            case "getUserSignedLog": return db.get("sign");
            case "getYuEBaoInfo": {
                JsonObject o = db.getAsJsonObject("yuebao").deepCopy();
                o.add("uid", u.get("uid"));
                o.addProperty("user_price", u.get("price").getAsDouble());
                return o;
            }
            case "updateUserHobby": {
                Map<String, Integer> h = hobby.computeIfAbsent(uid, k -> new HashMap<>());
                for (String s : need(p, "str_list").split(",")) {
                    String[] kv = s.split(":");
                    if (!kv[0].isEmpty()) h.merge(kv[0], kv.length > 1 ? num(kv[1], 1) : 1, Integer::sum);
                }
                return NONE;
            }
            case "getUserHobby": { // gameids, most played first
                JsonArray a = new JsonArray();
                hobby.getOrDefault(uid, Map.of()).entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue())
                        .forEach(e -> a.add(e.getKey()));
                return a;
            }
            case "getFeedback": {
                need(p, "content");
                Map<String, String> f = new TreeMap<>(p);
                f.put("uid", uid);
                feedback.add(f);
                return NONE;
            }
            case "userLogout": {
                u.remove("token");
                session = null;
                return NONE;
            }
            case "getUserTouzhuLog": { // type: 1 chased, 2 not drawn, 3 won, 4 cancelled, else all; lasttime: the date range
                String type = p.getOrDefault("type", ""), status = Map.of("2", "0", "3", "1", "4", "3").get(type);
                int[] days = {1, 7, 30, 90};
                int range = num(p.get("lasttime"), -1);
                JsonArray a = new JsonArray();
                for (JsonElement e : myBets(uid)) {
                    JsonObject b = e.getAsJsonObject();
                    long ago = ChronoUnit.DAYS.between(LocalDate.parse(str(b, "tz_time").substring(0, 10)), LocalDate.now());
                    if ((status == null || status.equals(str(b, "status"))) && (!type.equals("1") || b.has("zhuihao"))
                            && (range < 0 || range > 4 || (range == 4 ? ago >= 90 : ago < days[range])))
                        a.add(b);
                }
                return page(a, p.get("pageid"), 20);
            }
            case "cancelTouzhu": { // price: the sum refunded
                double refund = 0;
                for (String id : need(p, "idlist").split(",")) {
                    JsonObject b = find(myBets(uid), "guid", id, "注单不存在");
                    if (!str(b, "status").equals("0")) throw new Fail(6, "该注单不能撤单");
                    b.addProperty("status", "3");
                    addPrice(u, b.get("price").getAsDouble());
                    refund += b.get("price").getAsDouble();
                }
                return obj("price", String.format(Locale.ROOT, "%.2f", refund));
            }
            case "GetWebGameUrl": {
                String tag = need(p, "tag");
                find(db.getAsJsonArray("games"), "tag", tag, "游戏不存在");
                return new JsonPrimitive(baseUrl() + "/game?tag=" + tag + "&gameid=" + p.getOrDefault("gameid", ""));
            }
            case "GetMyEventList": {
                String status = p.getOrDefault("status", "0"), type = p.getOrDefault("etype", "0");
                JsonArray a = new JsonArray();
                for (JsonElement e : myEvents.getOrDefault(uid, new JsonArray())) {
                    JsonObject o = e.getAsJsonObject();
                    if ((status.matches("0?") || status.equals(str(o, "status"))) && (type.matches("0?") || type.equals(str(o, "event_type"))))
                        a.add(o);
                }
                return page(a, p.get("pageid"), num(p.get("rows"), 20));
            }
            case "EventApplyAction": { // approved at once, so its reward can be claimed
                String guidx = p.getOrDefault("guidx", "");
                JsonObject ev = find(db.getAsJsonArray("events"), "event_id", need(p, "event_id"), "活动不存在").deepCopy();
                JsonArray mine = myEvents.computeIfAbsent(uid, k -> new JsonArray());
                if (!guidx.isEmpty()) mine.remove(find(mine, "guidx", guidx, "申请不存在"));
                ev.addProperty("guidx", guidx.isEmpty() ? "G" + nextId++ : guidx);
                ev.addProperty("status", "2");
                ev.addProperty("user_mark", p.getOrDefault("comment", ""));
                ev.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
                mine.add(ev);
                return NONE;
            }
            case "GetEventPrice": {
                JsonObject ev = find(myEvents.getOrDefault(uid, new JsonArray()), "guidx", need(p, "guidx"), "申请不存在");
                if (!str(ev, "status").equals("2")) throw new Fail(8, "奖励不可领取");
                ev.addProperty("status", "3");
                addPrice(u, ev.get("reward_price").getAsDouble());
                return null; // envelope only: MovableResult and BaseStringResult both read it
            }
            case "getUserBetslip": return db.get("betslip");
            case "GetWebUserTouzhuLog": return page(db.getAsJsonArray("webBets"), p.get("pageid"), num(p.get("count"), 20));
            case "getJingcaiUserBetList": return firstPage(db.getAsJsonObject("jingcai"), p.get("next"));
            case "getJingcaiUserBetDetail": need(p, "bet_record_id"); return db.get("jcDetail");
            default: return firstPage(db.getAsJsonObject("saima"), p.get("next")); // getSaimaUserBetList
        }
    }

    private JsonObject user(Map<String, String> p) {
        String token = p.get("token");
        if (token != null) for (JsonObject u : users.values()) if (u.has("token") && token.equals(str(u, "token"))) return u;
        JsonObject u = session == null ? null : users.get(session);
        if (u == null || !u.has("token")) throw new Fail(40000, "请先登录");
        return u;
    }

    private JsonObject newUser() {
        JsonObject u = db.getAsJsonObject("user").deepCopy();
        u.addProperty("uid", nextUid);
        u.addProperty("code", Long.toHexString(rnd.nextLong()));
        users.put(String.valueOf(nextUid++), u);
        return u;
    }

    private JsonObject login(JsonObject u) {
        u.addProperty("token", Long.toHexString(rnd.nextLong()));
        u.addProperty("session_key", Long.toHexString(rnd.nextLong()));
        u.addProperty("last_login", System.currentTimeMillis() / 1000);
        session = str(u, "uid");
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    private JsonArray myBets(String uid) { return bets.computeIfAbsent(uid, k -> db.getAsJsonArray("bets").deepCopy()); }

    private static void addPrice(JsonObject u, double d) {
        u.addProperty("price", String.format(Locale.ROOT, "%.2f", u.get("price").getAsDouble() + d));
    }

    private JsonArray games(Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement g : db.getAsJsonArray("games")) if (keep.test(g.getAsJsonObject())) out.add(g);
        return out;
    }

    /** The list with each content as the app's Decode reads it: hex of the UTF-8 bytes XOR 0x30. */
    private JsonArray encoded(String key) {
        JsonArray a = db.getAsJsonArray(key).deepCopy();
        for (JsonElement e : a) {
            StringBuilder hex = new StringBuilder();
            for (byte b : str(e.getAsJsonObject(), "content").getBytes(UTF_8)) hex.append(String.format("%02x", (b ^ 0x30) & 0xff));
            e.getAsJsonObject().addProperty("content", hex.toString());
        }
        return a;
    }

    private JsonObject lottery(String key, String value) { return find(db.getAsJsonArray("lotteries"), key, value, "彩种不存在"); }

    private static JsonObject find(JsonArray a, String key, String value, String missing) {
        for (JsonElement e : a) if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        throw new Fail(5, missing);
    }

    private static JsonArray page(JsonArray a, String pageid, int rows) {
        JsonArray out = new JsonArray();
        for (int i = num(pageid, 0) * rows; i < a.size() && out.size() < rows; i++) out.add(a.get(i));
        return out;
    }

    private static JsonObject firstPage(JsonObject o, String next) {
        o = o.deepCopy();
        if (num(next, 0) > 0) o.add("bet_record", new JsonArray());
        return o;
    }

    private static String str(JsonObject o, String key) { return o.get(key).getAsString(); }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Fail(1, "缺少参数 " + key);
        return v;
    }

    private static int num(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return dflt; }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    private static byte[] download(String resource) {
        try (InputStream in = BackendServer.class.getResourceAsStream(resource)) { return in.readAllBytes(); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** A PNG of the digits of text in a 3x5 dot font. */
    private static byte[] png(String text) {
        int z = 6, w = text.length() * 4 * z + z;
        BufferedImage img = new BufferedImage(w, 7 * z, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < 7 * z; y++) img.setRGB(x, y, 0xf4f0e0);
        for (int c = 0; c < text.length(); c++) for (int b = 0; b < 15; b++)
            if ((FONT[(text.charAt(c) - '0') % 10] >> (14 - b) & 1) != 0)
                for (int d = 0; d < z * z; d++) img.setRGB(z + (c * 4 + b % 3) * z + d % z, z + b / 3 * z + d / z, 0x203080 + c * 0x301000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int msg, String param, JsonElement data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        o.addProperty("param", param);
        if (data != null) o.add("data", data);
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
