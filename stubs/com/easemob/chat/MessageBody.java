// Stand-in for the chat SDK's message body: what an EMMessage carries (text, image, voice).
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageBody {

    /** The body as the chat server stand-in keeps it. */
    abstract JSONObject toJson() throws JSONException;
}
