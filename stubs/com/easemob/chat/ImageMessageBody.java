// Stand-in for the chat SDK's image body; the thumbnail URL is the uploaded image's URL.
package com.easemob.chat;

import java.io.File;

import org.json.JSONObject;

public class ImageMessageBody extends FileMessageBody {

    public ImageMessageBody(File file) {
        super(file);
    }

    ImageMessageBody(JSONObject json) {
        super(json);
    }

    public String getThumbnailUrl() {
        return remoteUrl;
    }
}
