/*
 * Serializable feed entry mapped by Gson: the posting user, a plan, a record, text, a numeric type
 * and a creation time. Identity rests on the id alone. Two items with equal ids are equal and hash
 * alike even when every other field differs, so hash-based collections treat them as duplicates.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import com.google.gson.annotations.SerializedName;

import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;

import java.io.Serializable;

public class FeedItem2 implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("fromUserInfo")
    private User fromUserInfo;
    @SerializedName("plan")
    private Plan plan;
    @SerializedName("content")
    private String content;
    @SerializedName("record")
    private Record record;
    @SerializedName("type")
    private int type;
    @SerializedName("createTime")
    private long createTime;

    public Plan getPlan() {
        return plan;
    }

    public Record getRecord() {
        return record;
    }

    public User getFromUserInfo() {
        return fromUserInfo;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // FeedItem2.
        if (obj == null || getClass() != obj.getClass()) return false;

        FeedItem2 feedItem2 = (FeedItem2) obj;

        // Null-safe id comparison: two null ids count as equal, while a null id and a non-null id
        // do not.
        return !(id != null ? !id.equals(feedItem2.id) : feedItem2.id != null);
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }
}
