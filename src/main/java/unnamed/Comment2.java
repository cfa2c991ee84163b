/*
 * Serializable record of one comment between two users, mapped by Gson from JSON. It holds the
 * sender and recipient User objects, the text, a creation time as a long and a comment id. Every
 * field except commentId has a setter.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Comment2 implements Serializable {
    @SerializedName("toUserInfo")
    private User toUserInfo;
    @SerializedName("content")
    private String content;
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("fromUserInfo")
    private User fromUserInfo;
    @SerializedName("commentId")
    private String commentId;

    public String getContent() {
        return content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFromUserInfo(User fromUserInfo) {
        this.fromUserInfo = fromUserInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setToUserInfo(User toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    /**
     * commentId has no setter, so a comment built locally keeps a null id unless it came from
     * JSON.
     */
    public String getCommentId() {
        return commentId;
    }

    public User getFromUserInfo() {
        return fromUserInfo;
    }

    public User getToUserInfo() {
        return toUserInfo;
    }
}
