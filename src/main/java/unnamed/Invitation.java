/*
 * An invitation entry parsed by Gson. It carries an id, a ShareImages payload, four int flags and
 * the user involved. Only isHave, isSend and userInfo have setters, so the other fields keep their
 * parsed values. Equality and hash use userInfo alone, so two invitations for the same user are
 * equal even when their ids differ.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Invitation implements Serializable {

    @SerializedName("id")
    private String id;

    /**
     * The JSON key "message" holds an object that Gson maps into ShareImages.
     */
    @SerializedName("message")
    private ShareImages message;

    @SerializedName("isHave")
    private int isHave;

    @SerializedName("isInvite")
    private int isInvite;

    @SerializedName("isSend")
    private int isSend;

    @SerializedName("isSupervise")
    private int isSupervise;

    @SerializedName("userInfo")
    private User userInfo;

    public String getId() {
        return id;
    }

    public void setIsHave(int isHave) {
        this.isHave = isHave;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public int getIsHave() {
        return isHave;
    }

    public int getIsInvite() {
        return isInvite;
    }

    public int getIsSend() {
        return isSend;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Invitation)) return false;

        Invitation that = (Invitation) o;

        // Equality depends only on userInfo, which uses User.equals. The id and the flags are not
        // compared.
        if (userInfo != null ? !userInfo.equals(that.userInfo) : that.userInfo != null)
            return false;

        return true;
    }

    public ShareImages getMessage() {
        return message;
    }

    public int getIsSupervise() {
        return isSupervise;
    }

    @Override
    public int hashCode() {
        // This matches equals: the hash comes from userInfo only, and a null userInfo gives 0.
        return userInfo != null ? userInfo.hashCode() : 0;
    }
}
