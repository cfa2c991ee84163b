/*
 * Serializable wrapper around a single User read from the fromUserInfo JSON key. Equality and
 * hashing are both delegated to that user, so two holders compare by User.equals.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserHolder implements Serializable {
    @SerializedName("fromUserInfo")
    private User fromUserInfo;

    public User getFromUserInfo() {
        return fromUserInfo;
    }

    public void setFromUserInfo(User fromUserInfo) {
        this.fromUserInfo = fromUserInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof UserHolder)) {
            return false;
        }
        UserHolder holder = (UserHolder) obj;
        // Two holders that both hold a null user are equal.
        if (fromUserInfo != null ? !fromUserInfo.equals(holder.fromUserInfo) : holder.fromUserInfo != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return fromUserInfo != null ? fromUserInfo.hashCode() : 0;
    }
}
