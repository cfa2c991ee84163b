// Stand-in for the app's remote HTTP API (https://api.service.example:8001/API/... and
// https://api.example:8001/RRAPI/...): a small JDK HTTPS server on 127.0.0.1:8001 that answers every
// path the app's *Api classes post to, the way their callers parse it ({"errCode", "errMsg",
// "data"}). State lives in memory and comes from the requests; operator content (system plans,
// labels, banners, special subjects, articles, talents, start page, latest version) comes from
// data.json. Uploaded images are kept in memory and served under /files/. Paths under /EMCHAT/
// go to ChatRoutes (the chat SDK stand-in's side of this server). Plain JDK + Gson. Its TLS key and
// certificate are the build's target/backend.p12 (keytool, see pom.xml; -Dbackend.keystore names
// another), which the tests' JVM trusts.
// getSquare: type 3 (hot) puts the most liked public records first, type 4 (friends) answers the
// public records of the users whom userId follows, and type 5 (nearby) carries no location, so it
// answers the public records newest first.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    static final String HOST = "https://api.example:8001";
    static final String FILES = HOST + "/files/";
    static final long DAY = 86400000L;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Object LOCK = new Object();
    private static HttpsServer server;
    private static final Map<String, Function<Req, Object>> ROUTES = new HashMap<>();

    // ---- state ----
    static class U { String userId, email, password, nickName, selfIntroduce, photoUrl, backImage, pushId; int gender; boolean talent; long fansSeen, commSeen, msgSeen; }
    static class P { String planId, userId, title, content, image, labelId, inherentId, introduce; long startDate, createTime; int checkInNum, isRemind = 1, isSecret, isToday, changeType, joinNum, lookNum; }
    static class R { String recordId, userId, planId, content, image; long createTime; int planDay; Map<String, Long> likes = new LinkedHashMap<>(); }
    static class C { String id, recordId, fromUserId, toUserId, content; long createTime; }
    /** One supervision: supervisor watches supervised; each side has at most one latest message. */
    static class S { String id, supervisor, supervised; boolean accepted; M toSupervised, toSupervisor; long sentDay = -1; }
    static class M { String id, from, text; int stick, type; boolean read; }
    static class N { String id, to, from, content; int type; long createTime; }
    static class Label { String groupId, title, labelId, image, content; }
    static class Banner { String id, image, markImage, url, title; int type; List<String> planIds = new ArrayList<>(); }
    static class Article { String id, title, image, content; long createTime; }
    static class Version { long versionCode; String updateInfo, Url; int needUpdate; }
    static class Data { List<U> users = new ArrayList<>(); List<P> plans = new ArrayList<>(), systemPlans = new ArrayList<>(); List<R> records = new ArrayList<>();
        List<Label> labels = new ArrayList<>(); List<Banner> banners = new ArrayList<>(); List<String> subjects = new ArrayList<>();
        List<Article> articles = new ArrayList<>(); Map<String, String> startPage = new HashMap<>(); Version version = new Version(); }

    static Data data;
    static final Map<String, U> users = new LinkedHashMap<>();
    static final Map<String, String> tokens = new HashMap<>();
    static final Map<String, P> plans = new LinkedHashMap<>();
    static final Map<String, R> records = new LinkedHashMap<>();
    static final Map<String, C> comments = new LinkedHashMap<>();
    static final Map<String, Map<String, Long>> follows = new HashMap<>();
    static final List<S> sups = new ArrayList<>();
    static final List<N> notices = new ArrayList<>();
    static final Map<String, Set<String>> chats = new HashMap<>();
    static final Map<String, Set<String>> groups = new HashMap<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final List<Map<String, Object>> reports = new ArrayList<>();
    static long seq;

    public static synchronized void start() {
        if (server != null) return;
        try {
            reset();
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8001), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
            server.start();
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A TLS context (the JDK's own provider) with the key and certificate in the build's keystore. */
    static SSLContext tls() throws IOException, GeneralSecurityException {
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("backend.keystore", "target/backend.p12")))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, pass);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    public static synchronized void stop() {
        if (server != null) { server.stop(0); server = null; }
    }

    public static void main(String[] a) {
        start();
        System.out.println("backend stand-in on https://127.0.0.1:8001");
    }

    /** Clears all in-memory state and reloads data.json. */
    public static void reset() {
        synchronized (LOCK) {
            users.clear(); tokens.clear(); plans.clear(); records.clear(); comments.clear(); follows.clear();
            chats.clear(); groups.clear(); files.clear(); sups.clear(); notices.clear(); reports.clear();
            seq = 20000;
            ChatRoutes.reset();
            try (Reader in = new InputStreamReader(dataFile(), StandardCharsets.UTF_8)) {
                data = GSON.fromJson(in, Data.class);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            data.users.forEach(u -> users.put(u.userId, u));
            data.plans.forEach(p -> plans.put(p.planId, p));
            data.records.forEach(r -> records.put(r.recordId, r));
        }
    }

    static InputStream dataFile() throws IOException {
        Path p = Paths.get(System.getProperty("backend.data", "stubs/backend/data.json"));
        if (Files.exists(p)) return Files.newInputStream(p);
        InputStream in = BackendServer.class.getResourceAsStream("data.json");
        if (in == null) throw new IOException("data.json not found: " + p.toAbsolutePath());
        return in;
    }

    // ---- request plumbing ----
    static class ApiError extends RuntimeException { final int code; ApiError(int code, String msg) { super(msg); this.code = code; } }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, byte[]> fileData = new HashMap<>();

        String get(String k) { String v = p.get(k); return v == null || v.isEmpty() || v.equals("null") ? null : v; }
        String need(String k) { String v = get(k); if (v == null) throw new ApiError(9, "缺少参数" + k); return v; }
        int i(String k, int d) { String v = get(k); return v == null ? d : Integer.parseInt(v.trim()); }
        long l(String k, long d) { String v = get(k); return v == null ? d : Long.parseLong(v.trim()); }
        /** Stores an uploaded file part and returns its URL, or null when the part is absent. */
        String file(String k) {
            byte[] b = fileData.get(k);
            if (b == null) return null;
            String n = fileNames.getOrDefault(k, "");
            String name = "u" + (++seq) + (n.contains(".") ? n.substring(n.lastIndexOf('.')) : ".jpg");
            files.put(name, b);
            return FILES + name;
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/EMCHAT/")) { ChatRoutes.handle(ex); return; }
        try {
            if (path.startsWith("/files/")) { serveFile(ex, path.substring(7)); return; }
            if (path.startsWith("/pages/")) { servePage(ex, path.substring(7)); return; }
            Function<Req, Object> h = ROUTES.get(path);
            if (h == null) { send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8)); return; }
            Req r = parse(ex);
            Map<String, Object> out = new LinkedHashMap<>();
            synchronized (LOCK) {
                try {
                    Object d = h.apply(r);
                    out.put("errCode", 0);
                    out.put("errMsg", "");
                    out.put("data", d);
                } catch (ApiError e) {
                    out.put("errCode", e.code);
                    out.put("errMsg", e.getMessage());
                } catch (RuntimeException | Error e) {
                    e.printStackTrace();
                    out.put("errCode", 500);
                    out.put("errMsg", "服务器错误: " + e);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) multipart(r, body, b.group(1));
        else form(r, new String(body, StandardCharsets.UTF_8));
        return r;
    }

    static void form(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: split on the boundary; parts with a filename are files, the rest text. */
    static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher n = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (f.find()) { r.fileNames.put(n.group(1), f.group(1)); r.fileData.put(n.group(1), bytes); }
            else r.p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    static void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] b;
        synchronized (LOCK) { b = files.get(name); }
        if (b == null && name.startsWith("op/") && name.endsWith(".png")) b = placeholder(name);
        if (b == null) { send(ex, 404, "text/plain", new byte[0]); return; }
        send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", b);
    }

    /** Operator images named in data.json are drawn here: one colour per name. */
    static byte[] placeholder(String name) throws IOException {
        BufferedImage im = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 320, 240);
        g.setColor(Color.WHITE);
        g.fillOval(110, 70, 100, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    static void servePage(HttpExchange ex, String id) throws IOException {
        Article a;
        synchronized (LOCK) { a = data.articles.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null); }
        if (a == null) { send(ex, 404, "text/plain", new byte[0]); return; }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h1>" + a.title
                + "</h1><img src=\"" + img(a.image) + "\"/><p>" + a.content + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----
    static ApiError err(int code, String msg) { return new ApiError(code, msg); }
    static long now() { return System.currentTimeMillis(); }
    static String id() { return String.valueOf(++seq); }
    static String img(String s) { return s == null || s.startsWith("http") ? s : FILES + s; }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Zero-based page of num items; a negative page means all. */
    static <T> List<T> page(Req r, Stream<T> s) {
        int page = r.i("page", -1), num = r.i("num", 10);
        return (page < 0 ? s : s.skip((long) page * num).limit(num)).collect(Collectors.toList());
    }

    static U user(String id) { U u = id == null ? null : users.get(id); if (u == null) throw err(2, "用户不存在"); return u; }
    static P plan(String id) { P p = id == null ? null : plans.get(id); if (p == null) throw err(4, "计划不存在"); return p; }
    static R record(String id) { R r = id == null ? null : records.get(id); if (r == null) throw err(7, "记录不存在"); return r; }
    /** The user whose session token this is, or null. */
    static String userOfToken(String token) { synchronized (LOCK) { return tokens.get(token); } }
    static String viewer(Req r, String key) { String v = r.get(key); return v != null ? v : tokens.get(r.get("token")); }
    static Map<String, Long> followsOf(String id) { return follows.computeIfAbsent(id, k -> new LinkedHashMap<>()); }
    static boolean follows(String a, String b) { return a != null && b != null && followsOf(a).containsKey(b); }
    static int followStatus(String viewer, String target) { return (follows(viewer, target) ? 1 : 0) | (follows(target, viewer) ? 2 : 0); }
    static Stream<String> fans(String id) {
        return follows.entrySet().stream().filter(e -> e.getValue().containsKey(id))
                .sorted(Comparator.comparing((Map.Entry<String, Map<String, Long>> e) -> e.getValue().get(id)).reversed()).map(Map.Entry::getKey);
    }
    static int past(P p) { return now() - p.startDate >= 30 * DAY ? 1 : 0; }
    static int dayOf(P p) { return (int) Math.max(0, (now() - p.startDate) / DAY); }
    static boolean isPublic(R r) { P p = plans.get(r.planId); return p != null && p.isSecret == 0; }
    static Stream<R> recordsOf(String planId) { return records.values().stream().filter(r -> r.planId.equals(planId)); }
    static Stream<C> commentsOf(String recordId) { return comments.values().stream().filter(c -> c.recordId.equals(recordId)); }
    static Stream<P> plansOf(String userId, boolean withSecret) {
        return plans.values().stream().filter(p -> userId.equals(p.userId) && (withSecret || p.isSecret == 0)).sorted(Comparator.comparingLong((P p) -> p.createTime).reversed());
    }
    static Stream<P> publicPlans() { return plans.values().stream().filter(p -> p.isSecret == 0 && p.userId != null); }
    static Stream<R> newest(Stream<R> s) { return s.sorted(Comparator.comparingLong((R r) -> r.createTime).reversed()); }
    static int planLikes(P p) { return recordsOf(p.planId).mapToInt(r -> r.likes.size()).sum(); }

    /** Comments (type 1) and likes (type 2) others left on the user's records or addressed to the user. */
    static class Comm { String id, content, from; int type; long time; R record; }
    static Stream<Comm> communications(String uid, int type) {
        Stream<Comm> cs = comments.values().stream()
                .filter(c -> !uid.equals(c.fromUserId) && records.containsKey(c.recordId) && (uid.equals(c.toUserId) || uid.equals(records.get(c.recordId).userId)))
                .map(c -> comm(c.id, 1, c.content, c.createTime, c.fromUserId, records.get(c.recordId)));
        Stream<Comm> ls = records.values().stream().filter(r -> uid.equals(r.userId))
                .flatMap(r -> r.likes.entrySet().stream().filter(e -> !uid.equals(e.getKey()))
                        .map(e -> comm(r.recordId + "-" + e.getKey(), 2, null, e.getValue(), e.getKey(), r)));
        return (type == 1 ? cs : type == 2 ? ls : Stream.concat(cs, ls)).sorted(Comparator.comparingLong((Comm m) -> m.time).reversed());
    }

    static Comm comm(String id, int type, String content, long time, String from, R r) {
        Comm m = new Comm();
        m.id = id; m.type = type; m.content = content; m.time = time; m.from = from; m.record = r;
        return m;
    }

    // ---- JSON shapes (keys are the entity classes' JSON names) ----
    static Map<String, Object> uj(U u, String viewer) {
        if (u == null) return null;
        String id = u.userId;
        List<P> ps = plansOf(id, true).collect(Collectors.toList());
        P current = ps.stream().filter(p -> past(p) == 0).findFirst().orElse(null);
        R last = newest(records.values().stream().filter(r -> id.equals(r.userId) && isPublic(r))).findFirst().orElse(null);
        return obj("userId", id, "nickName", u.nickName, "gender", u.gender, "email", u.email,
                "photoUrl", img(u.photoUrl), "photoHDUrl", img(u.photoUrl), "selfIntroduce", u.selfIntroduce, "backImage", img(u.backImage),
                "fansNum", fans(id).count(), "followNum", followsOf(id).size(),
                "newFnasNum", fans(id).filter(f -> followsOf(f).get(id) > u.fansSeen).count(),
                "planNum", ps.size(), "museumNum", ps.stream().filter(p -> past(p) == 1).count(),
                "likeNum", records.values().stream().filter(r -> id.equals(r.userId)).mapToInt(r -> r.likes.size()).sum(),
                "dayOfPlan", current == null ? 0 : dayOf(current), "latestRecord", last == null ? null : last.content,
                "communicationNum", communications(id, 0).filter(m -> m.time > u.commSeen).count(),
                "goodNum", communications(id, 2).filter(m -> m.time > u.commSeen).count(),
                "messageNum", notices.stream().filter(n -> id.equals(n.to) && n.createTime > u.msgSeen).count(),
                "followStatus", followStatus(viewer, id));
    }

    static Map<String, Object> pj(P p, String viewer) {
        if (p == null) return null;
        return obj("planId", p.planId, "userId", p.userId, "userInfo", uj(users.get(p.userId == null ? "" : p.userId), viewer),
                "title", p.title, "content", p.content, "image", img(p.image), "startDate", p.startDate, "createTime", p.createTime,
                "checkInNum", p.checkInNum, "dayOfPlan", dayOf(p), "isPast", past(p), "isToday", p.isToday,
                "likeNum", planLikes(p), "cmtNum", recordsOf(p.planId).mapToLong(r -> commentsOf(r.recordId).count()).sum(),
                "joinNum", p.joinNum + plans.values().stream().filter(x -> p.planId.equals(x.inherentId)).count(),
                "changeType", p.changeType, "isRemind", p.isRemind, "isSecret", p.isSecret,
                "lookNum", p.lookNum, "introduce", p.introduce, "labelId", p.labelId, "inherentId", p.inherentId);
    }

    static Map<String, Object> rj(R r, String viewer) {
        return obj("recordId", r.recordId, "userId", r.userId, "content", r.content, "image", img(r.image), "createTime", r.createTime,
                "planDay", r.planDay, "isLike", viewer != null && r.likes.containsKey(viewer) ? 1 : 0, "likeNum", r.likes.size(),
                "cmtNum", commentsOf(r.recordId).count());
    }

    static Map<String, Object> cj(C c, String viewer) {
        return obj("commentId", c.id, "content", c.content, "createTime", c.createTime,
                "fromUserInfo", uj(users.get(c.fromUserId), viewer), "toUserInfo", c.toUserId == null ? null : uj(users.get(c.toUserId), viewer));
    }

    static Stream<Map<String, Object>> likers(R r, String viewer) {
        List<Map.Entry<String, Long>> l = new ArrayList<>(r.likes.entrySet());
        Collections.reverse(l);
        return l.stream().map(e -> obj("fromUserInfo", uj(users.get(e.getKey()), viewer)));
    }

    /** FeedItem: record, its owner, likes, latest comments and plan. */
    static Map<String, Object> fj(R r, String viewer) {
        return obj("record", rj(r, viewer), "userInfo", uj(users.get(r.userId), viewer),
                "like", likers(r, viewer).limit(10).collect(Collectors.toList()),
                "comment", commentsOf(r.recordId).sorted(Comparator.comparingLong((C c) -> c.createTime).reversed()).limit(3).map(c -> cj(c, viewer)).collect(Collectors.toList()),
                "plan", pj(plans.get(r.planId), viewer));
    }

    static Map<String, Object> lj(Label l) {
        if (l == null) return null;
        long join = plans.values().stream().filter(p -> l.labelId.equals(p.labelId)).map(p -> p.userId).filter(Objects::nonNull).distinct().count();
        return obj("groupId", l.groupId, "title", l.title, "labelId", l.labelId, "image", img(l.image), "content", l.content, "joinNum", String.valueOf(join));
    }

    static Map<String, Object> msg(M m) {
        if (m == null) return null;
        U from = users.get(m.from);
        return obj("id", m.id, "sm1", m.from, "sm2", from == null ? null : from.nickName, "sm3", m.text, "sm4", String.valueOf(m.stick),
                "photoUrl", from == null ? null : img(from.photoUrl), "sm6", m.type);
    }

    /** Invitation / SupervisionItem: the other user of a supervision and the message waiting for the viewer. */
    static Map<String, Object> inv(S s, boolean viewerIsSupervisor, String viewer) {
        M m = viewerIsSupervisor ? s.toSupervisor : s.toSupervised;
        boolean have = m != null && !m.read;
        return obj("id", s.id, "userInfo", uj(users.get(viewerIsSupervisor ? s.supervised : s.supervisor), viewer),
                "message", msg(m), "isHave", have ? 1 : 0, "isInvite", s.accepted ? 1 : 0,
                "isSend", s.sentDay == LocalDate.now().toEpochDay() ? 1 : 0, "isSupervise", 1);
    }

    static S sup(String supervisor, String supervised) {
        return sups.stream().filter(s -> s.supervisor.equals(supervisor) && s.supervised.equals(supervised)).findFirst().orElse(null);
    }

    static M newMsg(String from, Req r, int type) {
        M m = new M();
        m.id = id(); m.from = from; m.text = r.get("message"); m.stick = r.i("stickIndex", 0); m.type = type;
        return m;
    }

    static void notice(String to, String from, int type, String content) {
        N n = new N();
        n.id = id(); n.to = to; n.from = from; n.type = type; n.content = content; n.createTime = now();
        notices.add(n);
    }

    static Map<String, Object> login(U u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.userId);
        Map<String, Object> m = uj(u, u.userId);
        m.put("token", token);
        return m;
    }

    /** Chat group members, by group id (the labels' groupId). */
    public static List<String> groupMembers(String groupId) {
        synchronized (LOCK) { return new ArrayList<>(groups.getOrDefault(groupId, Collections.emptySet())); }
    }

    static void on(String path, Function<Req, Object> h) { ROUTES.put(path, h); }

    static {
        // ---- user ----
        on("/API/user/signUp", r -> {
            String email = r.need("email");
            if (users.values().stream().anyMatch(u -> email.equalsIgnoreCase(u.email))) throw err(1, "该邮箱已被注册");
            U u = new U();
            u.userId = id(); u.email = email; u.password = r.need("password"); u.nickName = r.get("nickName");
            u.gender = r.i("gender", 0); u.photoUrl = r.file("image");
            users.put(u.userId, u);
            return login(u);
        });
        on("/API/user/login", r -> {
            String email = r.need("email");
            U u = users.values().stream().filter(x -> email.equalsIgnoreCase(x.email)).findFirst().orElseThrow(() -> err(2, "该邮箱未注册"));
            if (u.password == null || !u.password.equals(r.get("password"))) throw err(1, "密码错误");
            return login(u);
        });
        on("/API/user/logout", r -> { tokens.remove(r.get("token")); return null; });
        on("/API/user/resetPassword", r -> {
            String email = r.need("email");
            if (users.values().stream().noneMatch(u -> email.equalsIgnoreCase(u.email))) throw err(2, "该邮箱未注册");
            return null;
        });
        on("/API/user/getUserInfo", r -> uj(user(r.get("toUserId")), viewer(r, "fromUserId")));
        on("/API/user/searchUser", r -> {
            String key = r.need("key").toLowerCase();
            return page(r, users.values().stream().filter(u -> (u.nickName != null && u.nickName.toLowerCase().contains(key)) || key.equalsIgnoreCase(u.email))
                    .map(u -> uj(u, r.get("userId"))));
        });
        on("/API/user/modifyInfo", r -> {
            U u = user(r.get("userId"));
            if (r.get("nickName") != null) u.nickName = r.get("nickName");
            if (r.get("gender") != null) u.gender = r.i("gender", u.gender);
            if (r.get("selfIntroduce") != null) u.selfIntroduce = r.get("selfIntroduce");
            String photo = r.file("image"), back = r.file("backImage");
            if (photo != null) u.photoUrl = photo;
            if (back != null) u.backImage = back;
            return uj(u, u.userId);
        });
        on("/API/user/savePushId", r -> { user(r.get("userId")).pushId = r.get("registerId"); return null; });

        // ---- plans and records ----
        on("/API/plan/savePlan", r -> {
            P p = new P();
            p.planId = id(); p.userId = user(r.get("userId")).userId; p.title = r.get("title"); p.content = r.get("content");
            p.startDate = r.l("startDate", now()); p.createTime = r.l("createTime", now()); p.checkInNum = r.i("checkInNum", 0);
            p.isRemind = r.i("isRemind", 1); p.isSecret = r.i("isSecret", 0); p.inherentId = r.get("inherentId"); p.labelId = r.get("labelId");
            p.image = r.file("image");
            P sys = data.systemPlans.stream().filter(s -> s.planId.equals(p.inherentId)).findFirst().orElse(null);
            if (sys != null && p.image == null) p.image = sys.image;
            if (sys != null && p.labelId == null) p.labelId = sys.labelId;
            plans.put(p.planId, p);
            return obj("planId", p.planId);
        });
        on("/API/plan/modifyPlan", r -> {
            P p = plan(r.get("planId"));
            if (!p.userId.equals(r.get("userId"))) throw err(5, "没有权限");
            p.checkInNum = r.i("checkInNum", p.checkInNum); p.isRemind = r.i("isRemind", p.isRemind);
            p.isSecret = r.i("isSecret", p.isSecret); p.startDate = r.l("startDate", p.startDate);
            String image = r.file("image");
            if (image != null) p.image = image;
            return pj(p, p.userId);
        });
        on("/API/plan/getPlans", r -> {
            String uid = user(r.get("userId")).userId;
            return page(r, plansOf(uid, uid.equals(tokens.get(r.get("token")))).map(p -> pj(p, uid)));
        });
        on("/API/plan/deletePlan", r -> {
            P p = plan(r.get("planId"));
            if (!p.userId.equals(r.get("userId"))) throw err(5, "没有权限");
            plans.remove(p.planId);
            recordsOf(p.planId).map(x -> x.recordId).collect(Collectors.toList()).forEach(id -> { records.remove(id); comments.values().removeIf(c -> c.recordId.equals(id)); });
            return null;
        });
        on("/API/plan/getPlanSys", r -> data.systemPlans.stream().map(p -> pj(p, null)).collect(Collectors.toList()));
        on("/API/plan/getLabels", r -> {
            String id = r.get("labelId");
            if (id == null) return data.labels.stream().map(BackendServer::lj).collect(Collectors.toList());
            return lj(data.labels.stream().filter(l -> l.labelId.equals(id)).findFirst().orElseThrow(() -> err(6, "标签不存在")));
        });
        on("/API/plan/searchPlan", r -> {
            String key = r.need("key").toLowerCase();
            return page(r, publicPlans().filter(p -> (p.title + " " + p.content).toLowerCase().contains(key))
                    .sorted(Comparator.comparingLong((P p) -> p.createTime).reversed()).map(p -> pj(p, r.get("userId"))));
        });
        on("/API/plan/saveRecord", r -> {
            P p = plan(r.get("planId"));
            R x = new R();
            x.recordId = id(); x.userId = user(r.get("userId")).userId; x.planId = p.planId; x.content = r.get("content");
            x.createTime = r.l("createTime", now()); x.image = r.file("image");
            x.planDay = (int) Math.max(0, (x.createTime - p.startDate) / DAY);
            records.put(x.recordId, x);
            return obj("recordId", x.recordId);
        });
        on("/API/plan/deleteRecord", r -> {
            R x = record(r.get("recordId"));
            if (!x.userId.equals(r.get("userId"))) throw err(5, "没有权限");
            records.remove(x.recordId);
            comments.values().removeIf(c -> c.recordId.equals(x.recordId));
            return null;
        });
        on("/API/plan/getRecords", r -> newest(recordsOf(plan(r.get("planId")).planId)).map(x -> rj(x, r.get("userId"))).collect(Collectors.toList()));
        on("/API/plan/getLabelRecord", r -> {
            String label = r.need("labelId");
            return page(r, newest(records.values().stream().filter(x -> isPublic(x) && label.equals(plans.get(x.planId).labelId))).map(x -> fj(x, r.get("userId"))));
        });
        on("/API/plan/like", r -> { record(r.get("recordId")).likes.putIfAbsent(user(r.get("fromUserId")).userId, now()); return null; });
        on("/API/plan/cancelLike", r -> { record(r.get("recordId")).likes.remove(r.get("fromUserId")); return null; });
        on("/API/plan/getRecordLikes", r -> page(r, likers(record(r.get("recordId")), r.get("userId"))));
        on("/API/plan/comment", r -> {
            C c = new C();
            c.id = id(); c.recordId = record(r.get("recordId")).recordId; c.fromUserId = user(r.get("fromUserId")).userId;
            c.toUserId = r.get("toUserId"); c.content = r.need("content"); c.createTime = now();
            comments.put(c.id, c);
            return obj("commentId", c.id);
        });
        on("/API/plan/getRecordCmts", r -> page(r, commentsOf(record(r.get("recordId")).recordId)
                .sorted(Comparator.comparingLong((C c) -> c.createTime).reversed()).map(c -> cj(c, r.get("userId")))));
        on("/API/plan/cancelComment", r -> {
            C c = comments.get(r.get("commentId"));
            if (c == null) throw err(7, "评论不存在");
            R x = records.get(c.recordId);
            String uid = r.get("userId");
            if (!c.fromUserId.equals(uid) && (x == null || !x.userId.equals(uid))) throw err(5, "没有权限");
            comments.remove(c.id);
            return null;
        });
        on("/API/square/getSquare", r -> {
            int type = r.i("type", 3);
            String uid = r.get("userId");
            Stream<R> s = newest(records.values().stream().filter(x -> isPublic(x) && (type != 4 || follows(uid, x.userId))));
            return page(r, (type == 3 ? s.sorted(Comparator.comparingInt((R x) -> x.likes.size()).reversed()) : s).map(x -> fj(x, uid)));
        });

        // ---- supervision ----
        on("/API/supervision/inviteSupervision", r -> {
            String me = user(r.get("fromUserId")).userId, them = user(r.get("toUserId")).userId;
            if (me.equals(them)) throw err(8, "不能邀请自己");
            if (sup(them, me) != null) throw err(3, "已经邀请过TA了");
            S s = new S();
            s.id = id(); s.supervisor = them; s.supervised = me;
            sups.add(s);
            notice(them, me, 0, "邀请你监督TA");
            return null;
        });
        on("/API/supervision/acceptSupervision", r -> {
            String me = r.get("fromUserId"), inviter = r.get("toUserId");
            S s = sup(me, inviter);
            if (s == null) throw err(3, "邀请不存在");
            int choose = r.i("choose", 1);
            N n = notices.stream().filter(x -> x.id.equals(r.get("id"))).findFirst().orElse(null);
            if (choose == 1) { s.accepted = true; if (n != null) n.type = 1; }
            else { sups.remove(s); notices.remove(n); }
            notice(inviter, me, choose == 1 ? 1 : 2, choose == 1 ? "接受了你的监督邀请" : "拒绝了你的监督邀请");
            return null;
        });
        on("/API/supervision/getSupervision", r -> {
            String uid = r.need("toUserId");
            return page(r, sups.stream().filter(s -> s.accepted && s.supervisor.equals(uid)).map(s -> inv(s, true, r.get("fromUserId"))));
        });
        on("/API/supervision/getBeSupervision", r -> {
            String uid = r.need("toUserId");
            return sups.stream().filter(s -> s.supervised.equals(uid)).map(s -> inv(s, false, r.get("fromUserId"))).collect(Collectors.toList());
        });
        on("/API/supervision/getCanSupervision", r -> {
            String me = user(r.get("userId")).userId, key = r.get("key") == null ? "" : r.get("key").toLowerCase();
            return page(r, users.values().stream().filter(u -> !u.userId.equals(me) && (u.nickName == null ? "" : u.nickName).toLowerCase().contains(key))
                    .map(u -> obj("id", u.userId, "userInfo", uj(u, me), "isSupervise", sup(u.userId, me) != null ? 1 : 0)));
        });
        on("/API/supervision/getMostNeedHelpUser", r -> {
            String me = r.need("userId");
            return sups.stream().filter(s -> s.accepted && s.supervisor.equals(me)).map(s -> users.get(s.supervised)).filter(Objects::nonNull)
                    .min(Comparator.comparingLong(u -> records.values().stream().filter(x -> u.userId.equals(x.userId)).mapToLong(x -> x.createTime).max().orElse(0)))
                    .map(u -> uj(u, me)).orElse(null);
        });
        on("/API/supervision/sendSuprveMsg", r -> {
            S s = sup(r.get("fromUserId"), r.get("toUserId"));
            if (s == null || !s.accepted) throw err(3, "你还没有监督TA");
            s.toSupervised = newMsg(s.supervisor, r, r.i("stickType", 1));
            s.sentDay = LocalDate.now().toEpochDay();
            return null;
        });
        on("/API/supervision/replySuprveMsg", r -> {
            // fromUserId is the supervised user and toUserId the supervisor; type 0: the supervised
            // user writes, type 1: the supervisor writes.
            S s = sup(r.get("toUserId"), r.get("fromUserId"));
            if (s == null || !s.accepted) throw err(3, "监督关系不存在");
            int type = r.i("type", 0);
            if (type == 0) s.toSupervisor = newMsg(s.supervised, r, type);
            else s.toSupervised = newMsg(s.supervisor, r, type);
            return null;
        });
        on("/API/supervision/openSupervisionMsg", r -> {
            String me = r.get("fromUserId"), other = r.get("toUserId");
            S a = sup(other, me), b = sup(me, other);
            if (a != null && a.toSupervised != null) a.toSupervised.read = true;
            if (b != null && b.toSupervisor != null) b.toSupervisor.read = true;
            return null;
        });

        // ---- chat contacts and groups ----
        on("/RRAPI/chat/getChatList", r -> {
            String me = user(r.get("userId")).userId;
            List<Map<String, Object>> out = new ArrayList<>();
            chats.getOrDefault(me, Collections.emptySet()).forEach(t -> out.add(obj("contactId", t, "type", 2, "user", uj(users.get(t), me))));
            groups.forEach((g, members) -> {
                if (members.contains(me)) out.add(obj("contactId", g, "type", 1, "group",
                        Optional.ofNullable(lj(data.labels.stream().filter(l -> g.equals(l.groupId)).findFirst().orElse(null))).orElse(obj("groupId", g))));
            });
            return out;
        });
        on("/RRAPI/chat/handleUserChat", r -> {
            String me = user(r.get("userId")).userId, t = user(r.get("targetId")).userId;
            if (r.i("type", 1) == 1) {
                chats.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(t);
                chats.computeIfAbsent(t, k -> new LinkedHashSet<>()).add(me);
            } else chats.getOrDefault(me, new HashSet<>()).remove(t);
            return null;
        });
        on("/RRAPI/chat/handleGroupChat", r -> {
            String me = user(r.get("userId")).userId, g = r.need("groupId");
            if (r.i("type", 1) == 1) { groups.computeIfAbsent(g, k -> new LinkedHashSet<>()).add(me); ChatRoutes.joinGroup(g, "rr" + me); }
            else { groups.getOrDefault(g, new HashSet<>()).remove(me); ChatRoutes.exitGroup(g, "rr" + me); }
            return null;
        });
        on("/RRAPI/chat/exitGroupChat", r -> {
            groups.getOrDefault(r.need("groupId"), new HashSet<>()).remove(r.get("userId"));
            ChatRoutes.exitGroup(r.need("groupId"), "rr" + r.get("userId"));
            return null;
        });
        on("/RRAPI/chat/getGroupUserList", r -> page(r, groups.getOrDefault(r.need("groupId"), Collections.emptySet()).stream()
                .map(users::get).filter(Objects::nonNull).map(u -> uj(u, r.get("userId")))));

        // ---- follow ----
        on("/RRAPI/follow/follow", r -> {
            String from = user(r.get("fromUserId")).userId, to = user(r.get("toUserId")).userId;
            if (from.equals(to)) throw err(8, "不能关注自己");
            followsOf(from).putIfAbsent(to, now());
            return obj("followStatus", followStatus(from, to));
        });
        on("/RRAPI/follow/cancelFollow", r -> {
            String from = user(r.get("fromUserId")).userId, to = user(r.get("toUserId")).userId;
            followsOf(from).remove(to);
            return obj("followStatus", followStatus(from, to));
        });
        on("/RRAPI/follow/getFollows", r -> {
            List<String> ids = new ArrayList<>(followsOf(user(r.get("toUserId")).userId).keySet());
            Collections.reverse(ids);
            return page(r, ids.stream().map(users::get).filter(Objects::nonNull).map(u -> uj(u, r.get("fromUserId"))));
        });
        on("/RRAPI/follow/getFans", r -> {
            U u = user(r.get("toUserId"));
            List<Map<String, Object>> out = page(r, fans(u.userId).map(users::get).filter(Objects::nonNull).map(f -> uj(f, r.get("fromUserId"))));
            if (u.userId.equals(r.get("fromUserId"))) u.fansSeen = now();
            return out;
        });

        // ---- messages and museum ----
        on("/RRAPI/message/getCommunication", r -> {
            U u = user(r.get("userId"));
            List<Map<String, Object>> out = page(r, communications(u.userId, r.i("type", 0)).map(m -> obj("id", m.id, "type", m.type, "content", m.content,
                    "createTime", m.time, "fromUserInfo", uj(users.get(m.from), u.userId), "record", rj(m.record, u.userId), "plan", pj(plans.get(m.record.planId), u.userId))));
            u.commSeen = now();
            return out;
        });
        on("/RRAPI/message/getSysMessage", r -> {
            U u = user(r.get("userId"));
            List<Map<String, Object>> out = page(r, notices.stream().filter(n -> u.userId.equals(n.to)).sorted(Comparator.comparingLong((N n) -> n.createTime).reversed())
                    .map(n -> obj("id", n.id, "content", n.content, "createTime", n.createTime, "type", n.type, "fromUserInfo", uj(users.get(n.from), u.userId))));
            u.msgSeen = now();
            return out;
        });
        on("/RRAPI/museum/getMuseum", r -> {
            String uid = user(r.get("userId")).userId;
            return page(r, plansOf(uid, uid.equals(tokens.get(r.get("token")))).filter(p -> past(p) == 1).map(p -> pj(p, tokens.get(r.get("token")))));
        });

        // ---- discover (operator content plus what users posted) ----
        on("/RRAPI/found/getFoundBanner", r -> data.banners.stream().map(b -> obj("id", b.id, "image", img(b.image), "type", b.type,
                "markImage", img(b.markImage), "url", b.url, "title", b.title)).collect(Collectors.toList()));
        on("/RRAPI/found/intoFoundBanner", r -> {
            Banner b = data.banners.stream().filter(x -> x.id.equals(r.get("id"))).findFirst().orElseThrow(() -> err(6, "专辑不存在"));
            return b.planIds.stream().map(plans::get).filter(Objects::nonNull).map(p -> pj(p, r.get("userId"))).collect(Collectors.toList());
        });
        on("/RRAPI/found/openMuseumCount", r -> { P p = plans.get(r.get("planId")); if (p != null) p.lookNum++; return null; });
        on("/RRAPI/found/getSpecialSubject", r -> data.subjects.stream().map(id -> data.labels.stream().filter(l -> l.labelId.equals(id)).findFirst().orElse(null))
                .filter(Objects::nonNull).map(l -> obj("labelInfo", lj(l), "record_list", newest(records.values().stream()
                        .filter(x -> isPublic(x) && l.labelId.equals(plans.get(x.planId).labelId))).limit(4).map(x -> obj("record", rj(x, r.get("userId")))).collect(Collectors.toList())))
                .filter(m -> ((List<?>) m.get("record_list")).size() == 4).collect(Collectors.toList()));
        on("/RRAPI/found/getUserTalent", r -> page(r, users.values().stream().filter(u -> u.talent).map(u -> uj(u, r.get("userId")))));
        on("/RRAPI/found/getPlanGood", r -> page(r, publicPlans().sorted(Comparator.comparingInt(BackendServer::planLikes).reversed()
                .thenComparing(Comparator.comparingLong((P p) -> p.createTime).reversed())).map(p -> pj(p, r.get("userId")))));
        on("/RRAPI/found/getPlanNew", r -> page(r, publicPlans().sorted(Comparator.comparingLong((P p) -> p.createTime).reversed()).map(p -> pj(p, r.get("userId")))));
        on("/RRAPI/found/getArticleList", r -> page(r, data.articles.stream().map(a -> obj("id", a.id, "title", a.title, "image", img(a.image),
                "content", a.content, "createTime", a.createTime, "url", HOST + "/pages/" + a.id))));

        // ---- other ----
        on("/RRAPI/other/startPage", r -> obj("image", img(data.startPage.get("image"))));
        on("/RRAPI/other/getLatestVersion", r -> obj("versionCode", data.version.versionCode, "updateInfo", data.version.updateInfo,
                "Url", data.version.Url, "needUpdate", data.version.needUpdate));
        for (String kind : new String[]{"saveReport", "reportUser", "userFeedback"})
            on("/RRAPI/other/" + kind, r -> { reports.add(obj("kind", kind, "params", new HashMap<>(r.p), "time", now())); return null; });
    }
}
