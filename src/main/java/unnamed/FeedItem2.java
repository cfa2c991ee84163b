package unnamed;

import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;

import java.io.Serializable;

/**
 * Equality and hash use only id, so two items with the same id are equal whatever their content,
 * and two with null ids are equal. The getClass check excludes subclasses.
 */
public class FeedItem2 implements Serializable {
    @JsonField(name = "id")
    private String id;
    @JsonField(name = "fromUserInfo")
    private User fromUserInfo;
    @JsonField(name = "plan")
    private Plan plan;
    @JsonField(name = "content")
    private String content;
    @JsonField(name = "record")
    private Record record;
    @JsonField(name = "type")
    private int type;
    @JsonField(name = "createTime")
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
        if (obj == null || getClass() != obj.getClass()) return false;

        FeedItem2 feedItem2 = (FeedItem2) obj;

        // Null-safe id comparison, written as a double negation.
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
        return id != null ? id.hashCode() : 0;
    }
}
