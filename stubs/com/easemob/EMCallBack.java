// Stand-in for the chat SDK's callback: told of the end (and the progress) of a login, logout,
// message send or file download done by the chat SDK stand-in.
package com.easemob;

/**
 * Error codes are HTTP statuses, not EMError constants.
 */
public interface EMCallBack {

    void onSuccess();

    /** code is the HTTP status the chat server answered (401 not logged in, 403 blocked...) or -1 for a network failure. */
    void onError(int code, String message);

    /** progress is a percentage (0..100) of a file upload or download. */
    void onProgress(int progress, String status);
}
