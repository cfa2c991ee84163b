// Stand-in for the chat SDK's connection listener (EMChatManager.addConnectionListener): told
// whether the chat stand-in holds a session with the chat server.
package com.easemob;

public interface EMConnectionListener {

    /** A login succeeded (or the session was already there when the listener was added). */
    void onConnected();

    /** No session: not logged in yet, or the chat server no longer knows the session (code 401). */
    void onDisconnected(int code);
}
