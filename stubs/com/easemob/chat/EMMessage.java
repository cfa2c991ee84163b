// Stand-in for the chat SDK's message: a text, image or voice message with string/int/boolean
// attributes, sent through EMChatManager to the chat server stand-in or received from it.
package com.easemob.chat;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class EMMessage {

    public enum Type { TXT, IMAGE, VIDEO, VOICE }

    public enum ChatType { Chat, GroupChat }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum Direct { SEND, RECEIVE }

    public Direct direct;
    public Status status = Status.CREATE;
    /** Percentage of the file upload (sent) or download (received). */
    public int progress;
    /** A received message: its read ack was sent. A sent message: the receiver acked it. */
    public boolean isAcked;
    boolean listened;
    final Type type;
    ChatType chatType = ChatType.Chat;
    String msgId;
    String from;
    String to;
    long msgTime;
    MessageBody body;
    final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.msgId = UUID.randomUUID().toString();
        message.from = EMChatManager.getInstance().currentUser;
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    /** The user name (one-to-one chat) or group id (group chat) the message goes to. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public boolean isListened() {
        return listened;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int getIntAttribute(String name, int defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** The user (one-to-one chat) or group (group chat) whose conversation holds this message. */
    String conversationId() {
        return chatType == ChatType.GroupChat || direct == Direct.SEND ? to : from;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("msgId", msgId).put("from", from).put("to", to)
                .put("chatType", chatType.name()).put("type", type.name()).put("time", msgTime)
                .put("attributes", new JSONObject(attributes)).put("body", body.toJson());
    }

    static EMMessage fromJson(JSONObject json) throws JSONException {
        Type type = Type.valueOf(json.getString("type"));
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.msgId = json.getString("msgId");
        message.from = json.getString("from");
        message.to = json.getString("to");
        message.chatType = ChatType.valueOf(json.getString("chatType"));
        message.msgTime = json.getLong("time");
        JSONObject attributes = json.getJSONObject("attributes");
        for (Iterator<String> names = attributes.keys(); names.hasNext(); ) {
            String name = names.next();
            message.attributes.put(name, attributes.get(name));
        }
        JSONObject body = json.getJSONObject("body");
        if (type == Type.IMAGE) {
            message.body = new ImageMessageBody(body);
        } else if (type == Type.VOICE) {
            message.body = new VoiceMessageBody(body);
        } else {
            message.body = new TextMessageBody(body.optString("text"));
        }
        return message;
    }
}
