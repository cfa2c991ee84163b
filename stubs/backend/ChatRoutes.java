// Stand-in for the chat service's server, serving /EMCHAT/... for the chat SDK stand-in
// (com.easemob.*); BackendServer hands it every such request. Login takes the chat name "rr<userId>"
// with that user's current app session token as its password: the app's accounts live in the app
// backend, so this server keeps no accounts of its own. State is in memory: sessions (token in the
// "X-EM-Token" header), each user's undelivered messages and read acks, groups and their members,
// blacklists, and uploaded files, served back under /EMCHAT/files/<id>/<name>.
//   POST login {username,password} -> {username,token}        POST logout
//   POST files?name=N (raw bytes) -> {url}                     GET  files/<id>/<name>
//   POST messages {msgId,to,chatType,type,time,attributes,body} -> {msgId}  (403 when blacklisted)
//   GET  messages -> {messages:[...], acks:[msgId...]}  (hands each out once)
//   POST acks {from,msgId}     POST blacklist {username,both}     GET groups -> {groups:[{groupId,members}]}
// Group members: the app backend calls joinGroup/exitGroup when a user joins or leaves a group;
// a user who writes to a group is a member of it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ChatRoutes {

    private static final Map<String, String> sessions = new HashMap<>();
    private static final Map<String, List<JsonObject>> inboxes = new HashMap<>();
    private static final Map<String, List<String>> acks = new HashMap<>();
    private static final Map<String, Set<String>> groups = new HashMap<>();
    /** Owner to blocked user to "both" (the owner's messages to the blocked user are refused too). */
    private static final Map<String, Map<String, Boolean>> blacklists = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();

    private ChatRoutes() {
    }

    public static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/EMCHAT/".length());
        String method = ex.getRequestMethod();
        byte[] in = ex.getRequestBody().readAllBytes();
        if (method.equals("GET") && path.startsWith("files/")) {
            byte[] data;
            synchronized (ChatRoutes.class) {
                data = files.get(path.substring("files/".length()));
            }
            if (data == null) {
                reply(ex, 404, error("no such file"));
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(data);
                }
            }
            return;
        }
        JsonObject body = null;
        if (!path.startsWith("files") && in.length > 0) {
            try {
                body = JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                reply(ex, 400, error("bad JSON"));
                return;
            }
        }
        int status = 200;
        JsonObject answer = new JsonObject();
        // Read outside this class's lock: the backend takes its own lock first, then this one.
        String passwordOwner = body == null ? null : BackendServer.userOfToken(text(body, "password"));
        synchronized (ChatRoutes.class) {
            String user = sessions.get(ex.getRequestHeaders().getFirst("X-EM-Token"));
            if (method.equals("POST") && path.equals("login")) {
                String name = body == null ? "" : text(body, "username").toLowerCase(Locale.ROOT);
                if (name.isEmpty() || text(body, "password").isEmpty()) {
                    status = 400;
                    answer = error("user name and password required");
                } else if (!name.equals("rr" + passwordOwner)) {
                    status = 401;
                    answer = error("wrong user name or password");
                } else {
                    String token = UUID.randomUUID().toString();
                    sessions.put(token, name);
                    answer.addProperty("username", name);
                    answer.addProperty("token", token);
                }
            } else if (user == null) {
                status = 401;
                answer = error("not logged in");
            } else if (method.equals("POST") && path.equals("logout")) {
                sessions.remove(ex.getRequestHeaders().getFirst("X-EM-Token"));
            } else if (method.equals("POST") && path.equals("files")) {
                String query = ex.getRequestURI().getQuery();
                String name = query != null && query.startsWith("name=") ? query.substring(5) : "file";
                String key = UUID.randomUUID().toString().replace("-", "") + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(key, in);
                answer.addProperty("url", "https://" + ex.getRequestHeaders().getFirst("Host") + "/EMCHAT/files/" + key);
            } else if (method.equals("POST") && path.equals("messages") && body != null) {
                body.addProperty("from", user);
                String to = text(body, "to").toLowerCase(Locale.ROOT);
                body.addProperty("to", to);
                if ("GroupChat".equals(text(body, "chatType"))) {
                    Set<String> members = groups.computeIfAbsent(to, k -> new LinkedHashSet<>());
                    members.add(user);
                    for (String member : members) {
                        if (!member.equals(user) && !blocked(member, user, false)) {
                            inboxes.computeIfAbsent(member, k -> new ArrayList<>()).add(body);
                        }
                    }
                } else if (blocked(to, user, false) || blocked(user, to, true)) {
                    status = 403;
                    answer = error("blocked by the blacklist");
                } else {
                    inboxes.computeIfAbsent(to, k -> new ArrayList<>()).add(body);
                }
                answer.addProperty("msgId", text(body, "msgId"));
            } else if (method.equals("GET") && path.equals("messages")) {
                JsonArray messages = new JsonArray();
                List<JsonObject> inbox = inboxes.remove(user);
                if (inbox != null) {
                    inbox.forEach(messages::add);
                }
                JsonArray acked = new JsonArray();
                List<String> ids = acks.remove(user);
                if (ids != null) {
                    ids.forEach(acked::add);
                }
                answer.add("messages", messages);
                answer.add("acks", acked);
            } else if (method.equals("POST") && path.equals("acks") && body != null) {
                acks.computeIfAbsent(text(body, "from").toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(text(body, "msgId"));
            } else if (method.equals("POST") && path.equals("blacklist") && body != null) {
                JsonElement both = body.get("both");
                blacklists.computeIfAbsent(user, k -> new HashMap<>())
                        .put(text(body, "username").toLowerCase(Locale.ROOT), both != null && both.getAsBoolean());
            } else if (method.equals("GET") && path.equals("groups")) {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Set<String>> group : groups.entrySet()) {
                    if (group.getValue().contains(user)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("groupId", group.getKey());
                        JsonArray members = new JsonArray();
                        group.getValue().forEach(members::add);
                        item.add("members", members);
                        list.add(item);
                    }
                }
                answer.add("groups", list);
            } else {
                status = 404;
                answer = error("no route " + method + " /EMCHAT/" + path);
            }
        }
        reply(ex, status, answer);
    }

    /** Clears the chat state (with the backend's reset). */
    public static synchronized void reset() {
        sessions.clear(); inboxes.clear(); acks.clear(); groups.clear(); blacklists.clear(); files.clear();
    }

    /** The app backend adds a user (chat user name) to a group when the user joins it. */
    public static synchronized void joinGroup(String groupId, String username) {
        groups.computeIfAbsent(groupId.toLowerCase(Locale.ROOT), k -> new LinkedHashSet<>()).add(username.toLowerCase(Locale.ROOT));
    }

    /** The app backend removes a user (chat user name) from a group when the user leaves it. */
    public static synchronized void exitGroup(String groupId, String username) {
        Set<String> members = groups.get(groupId.toLowerCase(Locale.ROOT));
        if (members != null) {
            members.remove(username.toLowerCase(Locale.ROOT));
        }
    }

    /** Whether owner's blacklist holds user (with "both" set, when bothOnly). */
    private static boolean blocked(String owner, String user, boolean bothOnly) {
        Map<String, Boolean> list = blacklists.get(owner);
        Boolean both = list == null ? null : list.get(user);
        return both != null && (both || !bothOnly);
    }

    private static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject error(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("error", message);
        return json;
    }

    private static void reply(HttpExchange ex, int status, JsonObject answer) throws IOException {
        byte[] data = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
