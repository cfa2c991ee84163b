// Stand-in for the chat SDK's entry point: init hands the app context to the chat SDK stand-in
// (a new process: no session, no conversations); new-message broadcasts go out once the app
// says it is inited; debug mode logs the stand-in's work.
package com.easemob.chat;

import android.content.Context;
import android.util.Log;

public class EMChat {

    private static final EMChat instance = new EMChat();

    volatile boolean appInited;
    volatile boolean debugMode;

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        appInited = false;
        EMChatManager.getInstance().init(context.getApplicationContext());
        EMGroupManager.getInstance().groups.clear();
    }

    public void setAppInited() {
        appInited = true;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    static void log(String text) {
        if (instance.debugMode) {
            Log.d("EMChat", text);
        }
    }
}
