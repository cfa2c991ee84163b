/*
 * One social feed entry that Gson builds from the JSON keys record, userInfo, like, comment and
 * plan. It bundles a record with its author, likes, comments and plan. Identity rests on the
 * record alone, so two items with the same record are equal even if their likes or comments
 * differ.
 */
package unnamed;

import cn.eltetec.ranran.entity.User;

import com.google.gson.annotations.SerializedName;

import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedItem implements Serializable {
    @SerializedName("record")
    private Record record;

    @SerializedName("userInfo")
    private User userInfo;

    /**
     * The JSON key is the singular "like", but it holds a list of UserHolder entries.
     */
    @SerializedName("like")
    private List<UserHolder> likes;

    /**
     * Declared as a concrete ArrayList, so the getter and setter exchange that exact type.
     */
    @SerializedName("comment")
    private ArrayList<Comment2> comments;

    @SerializedName("plan")
    private Plan plan;

    public Plan getPlan() {
        return plan;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }


    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public void setComments(ArrayList<Comment2> comments) {
        this.comments = comments;
    }

    public void setLikes(List<UserHolder> likes) {
        this.likes = likes;
    }

    public Record getRecord() {
        return record;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public List<UserHolder> getLikes() {
        return likes;
    }

    public ArrayList<Comment2> getComments() {
        return comments;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeedItem)) return false;

        FeedItem feedItem = (FeedItem) o;

        // Two items whose records are both null count as equal. Every other field is ignored.
        if (record != null ? !record.equals(feedItem.record) : feedItem.record != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // This matches equals: only the record feeds the hash, and null gives 0.
        return record != null ? record.hashCode() : 0;
    }
}
