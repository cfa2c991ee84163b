// Stand-in for the chat SDK's chat manager; works through the chat server stand-in
// (backend.ChatRoutes) over HTTPS at https://127.0.0.1:8001/EMCHAT/... . It logs in, sends messages
// (uploading image and voice files first, with progress), keeps conversations in memory and fetches
// the user's new messages: at login, when the app loads its conversations, and every few seconds
// while logged in. Each received message is added to its conversation (unread count + 1) on the
// main thread, shown as a notification as the chat options say, and announced by an ordered
// broadcast NEW_MESSAGE_ACTION (package-local, one at a time) with the extras "msgid", "from",
// "to" (the own user name, or the group id for a group message) and "type" (EMMessage.Type ordinal).
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EMChatManager {

    public static final String NEW_MESSAGE_ACTION = "com.easemob.chat.NEW_MESSAGE";
    static final String BASE_URL = "https://127.0.0.1:8001/EMCHAT/";
    /**
     * New messages and read acks arrive only through this polling of the chat server; the SDK
     * instead keeps a connection open and has them pushed as they come.
     */
    static final long POLL_INTERVAL_MS = 3000;
    private static final int NOTIFICATION_ID = 0x3e3;

    private static final EMChatManager instance = new EMChatManager();

    Context context;
    private Handler mainHandler;
    volatile String currentUser;
    volatile String token;
    private EMChatOptions options = new EMChatOptions();
    /**
     * Conversations live only in this map and are lost on init, on logout and when another user
     * logs in; the SDK keeps them, with their messages, in a local database across restarts.
     */
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "EMChat-worker");
        thread.setDaemon(true);
        return thread;
    });
    private volatile Thread poller;
    private final Deque<Intent> pendingBroadcasts = new ArrayDeque<Intent>();
    private boolean broadcasting;

    public static EMChatManager getInstance() {
        return instance;
    }

    /** A new app process: no session, no conversations, default options. */
    void init(Context appContext) {
        stopPolling();
        context = appContext;
        mainHandler = new Handler(Looper.getMainLooper());
        token = null;
        currentUser = null;
        options = new EMChatOptions();
        connectionListeners.clear();
        pendingBroadcasts.clear();
        broadcasting = false;
        synchronized (conversations) {
            conversations.clear();
        }
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public String getNewMessageBroadcastAction() {
        return NEW_MESSAGE_ACTION;
    }

    /** The listener is told the current state at once (posted to the main thread), then each change. */
    public void addConnectionListener(final EMConnectionListener listener) {
        connectionListeners.add(listener);
        final boolean connected = token != null;
        Runnable report = () -> {
            if (connected) {
                listener.onConnected();
            } else {
                listener.onDisconnected(401);
            }
        };
        if (mainHandler != null) {
            mainHandler.post(report);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        worker.execute(() -> {
            try {
                byte[] body = new JSONObject().put("username", username).put("password", password)
                        .toString().getBytes(StandardCharsets.UTF_8);
                JSONObject answer = http("POST", "login", null, body);
                String user = answer.getString("username");
                if (!user.equals(currentUser)) {
                    synchronized (conversations) {
                        conversations.clear();
                    }
                }
                currentUser = user;
                token = answer.getString("token");
                EMChat.log("logged in as " + user);
                fetchNewMessages();
                startPolling();
                for (EMConnectionListener listener : connectionListeners) {
                    runOnMain(listener::onConnected);
                }
                callback.onSuccess();
            } catch (EaseMobException e) {
                callback.onError(e.getErrorCode(), e.getMessage());
            } catch (JSONException e) {
                callback.onError(-1, e.toString());
            }
        });
    }

    /** Ends the session here even when the chat server cannot be reached. */
    public void logout(final EMCallBack callback) {
        worker.execute(() -> {
            stopPolling();
            try {
                call("POST", "logout", null);
            } catch (EaseMobException e) {
                EMChat.log("logout: " + e.getMessage());
            }
            token = null;
            currentUser = null;
            synchronized (conversations) {
                conversations.clear();
            }
            callback.onSuccess();
        });
    }

    /**
     * Puts the message into its conversation (if the app has not) and sends it on the worker
     * thread: a file body is uploaded first (progress reported), then the message is posted.
     * The callback runs on the worker thread.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        if (message.from == null) {
            message.from = currentUser;
        }
        message.status = EMMessage.Status.INPROGRESS;
        message.progress = 0;
        EMConversation conversation = getConversation(message.to, message.chatType == EMMessage.ChatType.GroupChat);
        if (!conversation.messages.contains(message)) {
            conversation.addMessage(message);
        }
        worker.execute(() -> {
            try {
                if (token == null) {
                    disconnected();
                    throw new EaseMobException(401, "not logged in");
                }
                if (message.body instanceof FileMessageBody) {
                    upload(message, callback);
                }
                call("POST", "messages", message.toJson().toString().getBytes(StandardCharsets.UTF_8));
                message.progress = 100;
                message.status = EMMessage.Status.SUCCESS;
                callback.onSuccess();
            } catch (EaseMobException e) {
                message.status = EMMessage.Status.FAIL;
                callback.onError(e.getErrorCode(), e.getMessage());
            } catch (JSONException e) {
                message.status = EMMessage.Status.FAIL;
                callback.onError(-1, e.toString());
            }
        });
    }

    public EMConversation getConversation(String id) {
        return getConversation(id, false);
    }

    public EMConversation getConversation(String id, boolean isGroup) {
        String key = id.toLowerCase(Locale.ROOT);
        synchronized (conversations) {
            EMConversation conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new EMConversation(key, isGroup);
                conversations.put(key, conversation);
            } else if (isGroup) {
                conversation.group = true;
            }
            return conversation;
        }
    }

    public boolean clearConversation(String id) {
        EMConversation conversation;
        synchronized (conversations) {
            conversation = conversations.get(id.toLowerCase(Locale.ROOT));
        }
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    /** Fetches the new messages of the logged-in user from the chat server into the conversations. */
    public void loadAllConversations() {
        // Nothing is stored on the device here, so unlike the SDK, which reads the saved
        // conversations from its database, this only fetches what the chat server holds as new.
        try {
            fetchNewMessages();
        } catch (EaseMobException e) {
            EMChat.log("loadAllConversations: " + e.getMessage());
        }
    }

    /** Conversations are in memory: the changed message replaces the one with its id. */
    public void updateMessageBody(EMMessage message) {
        EMConversation conversation = getConversation(message.conversationId(), message.chatType == EMMessage.ChatType.GroupChat);
        for (int i = 0; i < conversation.messages.size(); i++) {
            if (conversation.messages.get(i).msgId.equals(message.msgId)) {
                conversation.messages.set(i, message);
            }
        }
    }

    /** Tells the sender that its message was read; throws when not logged in. */
    public void ackMessageRead(String from, String msgId) throws EaseMobException {
        if (token == null) {
            throw new EaseMobException(401, "not logged in");
        }
        try {
            final byte[] body = new JSONObject().put("from", from).put("msgId", msgId).toString()
                    .getBytes(StandardCharsets.UTF_8);
            worker.execute(() -> {
                try {
                    call("POST", "acks", body);
                } catch (EaseMobException e) {
                    EMChat.log("ack: " + e.getMessage());
                }
            });
        } catch (JSONException e) {
            throw new EaseMobException(-1, e.toString());
        }
    }

    public void setMessageListened(EMMessage message) {
        // Only the in-memory flag changes; the SDK also saves the listened state to its database,
        // so here it is gone after a restart.
        message.listened = true;
    }

    /** Downloads the file of a received message again (on the calling thread). */
    public void asyncFetchMessage(EMMessage message) {
        if (message.body instanceof FileMessageBody) {
            download(message);
        }
    }

    // ---- fetching and delivery ----

    /**
     * One fetch at a time, so when a fetch returns every message taken from the server so far is
     * in the conversations or posted to the main thread for them.
     */
    synchronized void fetchNewMessages() throws EaseMobException {
        if (token == null) {
            return;
        }
        JSONObject answer = call("GET", "messages", null);
        final List<EMMessage> received = new ArrayList<EMMessage>();
        final Set<String> acked = new HashSet<String>();
        try {
            JSONArray list = answer.getJSONArray("messages");
            for (int i = 0; i < list.length(); i++) {
                EMMessage message = EMMessage.fromJson(list.getJSONObject(i));
                if (message.body instanceof FileMessageBody) {
                    download(message);
                } else {
                    message.status = EMMessage.Status.SUCCESS;
                }
                received.add(message);
            }
            JSONArray acks = answer.getJSONArray("acks");
            for (int i = 0; i < acks.length(); i++) {
                acked.add(acks.getString(i));
            }
        } catch (JSONException e) {
            throw new EaseMobException(-1, e.toString());
        }
        if (!received.isEmpty() || !acked.isEmpty()) {
            runOnMain(() -> deliver(received, acked));
        }
    }

    private void deliver(List<EMMessage> received, Set<String> acked) {
        for (EMMessage message : received) {
            EMConversation conversation = getConversation(message.conversationId(), message.chatType == EMMessage.ChatType.GroupChat);
            conversation.addMessage(message);
            conversation.unreadCount++;
            EMChat.log("received " + message.msgId + " from " + message.from);
            notifyMessage(message);
            if (context != null && EMChat.getInstance().appInited) {
                Intent intent = new Intent(NEW_MESSAGE_ACTION).setPackage(context.getPackageName())
                        .putExtra("msgid", message.msgId).putExtra("from", message.from)
                        .putExtra("to", message.to).putExtra("type", message.type.ordinal());
                pendingBroadcasts.add(intent);
                if (!broadcasting) {
                    broadcastNext();
                }
            }
        }
        if (!acked.isEmpty()) {
            synchronized (conversations) {
                for (EMConversation conversation : conversations.values()) {
                    for (EMMessage message : conversation.messages) {
                        if (acked.contains(message.msgId)) {
                            message.isAcked = true;
                        }
                    }
                }
            }
        }
    }

    /** Sends the queued broadcasts one main-loop turn apart, so a receiver is handed one at a time. */
    private void broadcastNext() {
        Intent intent = pendingBroadcasts.poll();
        broadcasting = intent != null;
        if (intent != null) {
            context.sendOrderedBroadcast(intent, null);
            mainHandler.post(this::broadcastNext);
        }
    }

    /** The notification of a received message, with the app's text, click intent, sound and vibration. */
    private void notifyMessage(EMMessage message) {
        if (context == null || !options.notificationEnable) {
            return;
        }
        String text = options.notifyText != null ? options.notifyText.onNewMessageNotify(message) : null;
        if (text == null) {
            text = "收到一条新消息";
        }
        Intent intent = options.notificationClickListener != null
                ? options.notificationClickListener.onNotificationClick(message)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "chat");
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(text).setTicker(text).setWhen(message.msgTime).setAutoCancel(true);
        int defaults = 0;
        if (options.notifyBySoundAndVibrate && options.noticeBySound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (options.notifyBySoundAndVibrate && options.noticedByVibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private synchronized void startPolling() {
        stopPolling();
        Thread thread = new Thread(() -> {
            while (poller == Thread.currentThread()) {
                try {
                    Thread.sleep(POLL_INTERVAL_MS);
                    fetchNewMessages();
                } catch (InterruptedException e) {
                    return;
                } catch (EaseMobException e) {
                    EMChat.log("poll: " + e.getMessage());
                }
            }
        }, "EMChat-poll");
        thread.setDaemon(true);
        poller = thread;
        thread.start();
    }

    private synchronized void stopPolling() {
        Thread thread = poller;
        poller = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    /** The chat server does not know the session (any more): tell the connection listeners. */
    private void disconnected() {
        token = null;
        stopPolling();
        for (EMConnectionListener listener : connectionListeners) {
            runOnMain(() -> listener.onDisconnected(401));
        }
    }

    private void runOnMain(Runnable task) {
        if (mainHandler == null || Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    // ---- files ----

    private void upload(EMMessage message, EMCallBack callback) throws EaseMobException {
        FileMessageBody body = (FileMessageBody) message.body;
        File file = new File(body.localUrl);
        HttpURLConnection connection = null;
        try {
            connection = open("POST", "files?name=" + URLEncoder.encode(file.getName(), "UTF-8"), token);
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                copy(in, out, file.length(), message, callback);
            }
            body.remoteUrl = answer(connection).getString("url");
        } catch (IOException | JSONException e) {
            throw new EaseMobException(-1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Downloads the file of a received message into the app's files; the status tells the outcome. */
    void download(EMMessage message) {
        FileMessageBody body = (FileMessageBody) message.body;
        EMCallBack callback = body.downloadCallback;
        message.status = EMMessage.Status.INPROGRESS;
        HttpURLConnection connection = null;
        try {
            File dir = new File(context.getFilesDir(), "chat");
            dir.mkdirs();
            File file = new File(dir, message.msgId + "_" + body.fileName);
            connection = (HttpURLConnection) new URL(body.remoteUrl).openConnection();
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + body.remoteUrl);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out, connection.getContentLengthLong(), message, callback);
            }
            body.localUrl = file.getAbsolutePath();
            message.status = EMMessage.Status.SUCCESS;
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (IOException e) {
            message.status = EMMessage.Status.FAIL;
            if (callback != null) {
                callback.onError(-1, e.toString());
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, long total, EMMessage message, EMCallBack callback) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            done += n;
            int percent = total > 0 ? (int) (done * 100 / total) : 0;
            if (percent != message.progress) {
                message.progress = percent;
                if (callback != null) {
                    callback.onProgress(percent, null);
                }
            }
        }
    }

    // ---- HTTP ----

    /** A call with the session; a 401 answer ends the session here too. */
    JSONObject call(String method, String path, byte[] body) throws EaseMobException {
        String sessionToken = token;
        if (sessionToken == null) {
            throw new EaseMobException(401, "not logged in");
        }
        try {
            return http(method, path, sessionToken, body);
        } catch (EaseMobException e) {
            if (e.getErrorCode() == 401 && sessionToken.equals(token)) {
                disconnected();
            }
            throw e;
        }
    }

    private static JSONObject http(String method, String path, String sessionToken, byte[] body) throws EaseMobException {
        HttpURLConnection connection = null;
        try {
            connection = open(method, path, sessionToken);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            return answer(connection);
        } catch (IOException | JSONException e) {
            throw new EaseMobException(-1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String method, String path, String sessionToken) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (sessionToken != null) {
            connection.setRequestProperty("X-EM-Token", sessionToken);
        }
        return connection;
    }

    private static JSONObject answer(HttpURLConnection connection) throws IOException, JSONException, EaseMobException {
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = stream.read(buffer)) > 0) {
                    text.write(buffer, 0, n);
                }
            }
        }
        String json = text.toString("UTF-8");
        JSONObject answer = new JSONObject(json.isEmpty() ? "{}" : json);
        if (code >= 400) {
            throw new EaseMobException(code, answer.optString("error", "HTTP " + code));
        }
        return answer;
    }
}
