/*
 * Local record of a chat partner, keyed by the partner's user id and stored by ORMLite in the
 * table "Contact". The rest of the row holds the owning user id, a type code, the last chat time,
 * and the partner's User and GroupLabel kept as serialized blobs. equals and hashCode use only
 * contactId, so they agree with the table's primary key.
 */
package cn.eltetec.ranran.entity;

import com.google.gson.annotations.SerializedName;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import unnamed.GroupLabel;
import cn.eltetec.ranran.entity.User;

@DatabaseTable(tableName = "Contact")
public class Contact implements Serializable {
    /**
     * This is a caller-supplied primary key, so createOrUpdate finds an existing row by it.
     * belonguserid is not part of the key, so the same contactId under two owners shares one row.
     */
    @DatabaseField(id = true)
    private String contactId;//联系人的userid

    @DatabaseField
    private int type;// 2:冉友

    /**
     * 所属于的用户id
     */
    @DatabaseField
    @SerializedName("belonguserid")
    private String belonguserid;

    @DatabaseField
    private long lastchattime = 0;//最后聊天时间

    /**
     * DataType.SERIALIZABLE stores the object as Java-serialized bytes, so User and GroupLabel
     * must implement Serializable.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private User user;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private GroupLabel group;

    /**
     * Two contacts whose ids are both null count as equal, and hashCode returns 0 for both, which
     * keeps the contract.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        if (this != o) {
            if (!(o instanceof Contact)) {
                isEqual = false;
            } else {
                Contact that = (Contact) o;
                isEqual = (this.contactId != null ? this.contactId.equals(that.contactId) : that.contactId == null);
            }
        } else {

            isEqual = true;
        }
        return isEqual;
    }

    public String getBelonguserid() {
        return belonguserid;
    }

    public String getContactId() {
        return contactId;
    }

    public GroupLabel getGroup() {
        return group;
    }

    public long getLastChatTime() {
        return lastchattime;
    }

    public int getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    @Override
    public int hashCode() {
        return contactId != null ? contactId.hashCode() : 0;
    }

    public void setBelonguserid(String belonguserid) {
        this.belonguserid = belonguserid;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setGroup(GroupLabel group) {
        this.group = group;
    }

    public void setLastChatTime(long lastchattime) {
        this.lastchattime = lastchattime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
