/*
 * One check-in entry on a plan, exchanged as JSON through Gson and cached by ORMLite in the table
 * "record". It links to its Plan by foreign key and carries text, an image, like and comment
 * counts, and the current and target weights. equals and hashCode use only the server's recordId,
 * not the local generated id.
 */
package cn.eltetec.ranran.entity;

import com.google.gson.annotations.SerializedName;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;


@DatabaseTable(tableName = "record")
public class Record implements Serializable {
    /**
     * Fixed so that Java-serialized Record objects stay compatible when fields change.
     */
    private static final long serialVersionUID = -3480067660812873753L;

    /**
     * Set by the database on insert. Two copies of one record can have different ids yet still be
     * equal, because equality looks only at recordId.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    @SerializedName("recordId")
    private String recordId;

    @DatabaseField
    @SerializedName("userId")
    private String userId;

    /**
     * Only the Plan's generated id is stored in this table, so the Plan needs a database id before
     * the Record is saved. foreignAutoRefresh loads the full Plan whenever a Record is read, which
     * costs one extra query per record.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Plan plan;

    @DatabaseField
    @SerializedName("content")
    private String content;

    @DatabaseField
    @SerializedName("image")
    private String image;

    @DatabaseField
    @SerializedName("createTime")
    private long createTime;

    @SerializedName("planDay")
    @DatabaseField
    private int planDay;

    @DatabaseField
    @SerializedName("isLike")
    private int isLike;

    @DatabaseField
    @SerializedName("likeNum")
    private int likeNum = 0;

    @DatabaseField
    @SerializedName("cmtNum")
    private int cmtNum = 0;

    @DatabaseField
    @SerializedName("currentWeight")
    private double currentWeight;

    @DatabaseField
    @SerializedName("destWeight")
    private double destWeight;

    /**
     * Has no SerializedName, so Gson maps it by its field name, isUpload.
     */
    @DatabaseField
    private boolean isUpload;

    /**
     * Records with a null recordId are all equal to one another, and hashCode gives them 0 to
     * match.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        if (this != o) {
            if (!(o instanceof Record)) {
                isEqual = false;
            } else {
                Record that = (Record) o;
                isEqual = (this.recordId != null ? this.recordId.equals(that.recordId) : that.recordId == null);
            }
        } else {

            isEqual = true;
        }
        return isEqual;
    }

    public int getCmtNum() {
        return cmtNum;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getCurrentWeight() {
        return currentWeight;
    }

    public double getDestWeight() {
        return destWeight;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public Plan getPlan() {
        return plan;
    }

    public int getPlanDay() {
        return planDay;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        return recordId != null ? recordId.hashCode() : 0;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setCmtNum(int cmtNum) {
        this.cmtNum = cmtNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentWeight(double currentWeight) {
        this.currentWeight = currentWeight;
    }

    /**
     * Takes a float while the field and getter are double, so the value is widened: 55.3f is
     * stored as about 55.29999923706055.
     */
    public void setDestWeight(float destWeight) {
        this.destWeight = destWeight;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }


    public void setPlanDay(int planDay) {
        this.planDay = planDay;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }
}
