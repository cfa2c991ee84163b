// Stand-in for the chat SDK's checked exception: a chat server call that failed.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    private final int errorCode;

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /** The HTTP status the chat server answered, or -1 for a network failure. */
    public int getErrorCode() {
        return errorCode;
    }
}
