// Stand-in for the chat SDK's contact manager: the blacklist is kept by the chat server
// stand-in, which then keeps the listed user's messages from the owner.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class EMContactManager {

    private static final EMContactManager instance = new EMContactManager();

    public static EMContactManager getInstance() {
        return instance;
    }

    /** both: the owner's messages to the listed user are refused as well. */
    public void addUserToBlackList(String username, boolean both) throws EaseMobException {
        try {
            byte[] body = new JSONObject().put("username", username).put("both", both).toString()
                    .getBytes(StandardCharsets.UTF_8);
            EMChatManager.getInstance().call("POST", "blacklist", body);
        } catch (JSONException e) {
            throw new EaseMobException(-1, e.toString());
        }
    }
}
