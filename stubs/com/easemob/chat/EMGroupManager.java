// Stand-in for the chat SDK's group manager: loads from the chat server stand-in the groups the
// logged-in user is a member of (the app joins and leaves groups through its own backend).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    /** Group id to member user names, as last loaded. */
    final Map<String, List<String>> groups = new ConcurrentHashMap<String, List<String>>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
        EMChatManager manager = EMChatManager.getInstance();
        if (manager.token == null) {
            return;
        }
        try {
            JSONArray list = manager.call("GET", "groups", null).getJSONArray("groups");
            groups.clear();
            for (int i = 0; i < list.length(); i++) {
                JSONObject group = list.getJSONObject(i);
                List<String> members = new ArrayList<String>();
                JSONArray names = group.getJSONArray("members");
                for (int j = 0; j < names.length(); j++) {
                    members.add(names.getString(j));
                }
                String groupId = group.getString("groupId");
                groups.put(groupId, members);
                manager.getConversation(groupId, true);
            }
            EMChat.log("groups loaded: " + groups.keySet());
        } catch (EaseMobException e) {
            EMChat.log("loadAllGroups: " + e.getMessage());
        } catch (JSONException e) {
            EMChat.log("loadAllGroups: " + e);
        }
    }
}
