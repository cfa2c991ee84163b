// Stand-in for the chat SDK's file body: a local file that a send uploads to the chat server
// stand-in (remoteUrl), or a remote file that the receiving side downloads (localUrl).
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FileMessageBody extends MessageBody {

    String fileName;
    String localUrl;
    String remoteUrl;
    EMCallBack downloadCallback;

    FileMessageBody(File file) {
        fileName = file.getName();
        localUrl = file.getAbsolutePath();
    }

    FileMessageBody(JSONObject json) {
        fileName = json.optString("fileName");
        remoteUrl = json.optString("url");
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /** Told of the progress and end of the download of this body's file. */
    public void setDownloadCallback(EMCallBack callback) {
        downloadCallback = callback;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("fileName", fileName).put("url", remoteUrl);
    }
}
