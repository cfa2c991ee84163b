/*
 * Serializable description of a group label, filled by Gson from JSON and read through getters. It
 * holds group and label ids, a title, an image, text content and a join count. joinNum is a
 * String, so callers must parse it before doing any arithmetic.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupLabel implements Serializable {
    @SerializedName("groupId")
    private String groupId;
    @SerializedName("title")
    private String title;
    @SerializedName("labelId")
    private String labelId;
    @SerializedName("image")
    private String image;
    @SerializedName("content")
    private String content;
    @SerializedName("joinNum")
    private String joinNum;

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getJoinNum() {
        return joinNum;
    }
}
