/*
 * A comment record that Gson parses from JSON and ORMLite can store. Its author is kept as a
 * serialized User. Two comments are equal exactly when their ids match, whatever their content.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import com.google.gson.annotations.SerializedName;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Comment implements Serializable {


    @SerializedName("id")
    @DatabaseField()
    private String id;

    @SerializedName("content")
    @DatabaseField()
    private String content;

    @SerializedName("createTime")
    @DatabaseField()
    private long createTime;


    @SerializedName("type")
    @DatabaseField()
    private int type;

    @SerializedName("fromUserInfo")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private User fromUser;

    public String getId() {
        return id;
    }


    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public User getFromUser() {
        return fromUser;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Comment)) return false;

        Comment comment = (Comment) o;

        // Two comments with null ids count as equal. Content, time, type and author are ignored.
        if (id != null ? !id.equals(comment.id) : comment.id != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // This matches equals: a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }
}
