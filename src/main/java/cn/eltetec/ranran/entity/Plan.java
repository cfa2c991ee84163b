/*
 * A plan exchanged as JSON through Gson and cached by ORMLite in the table "plan". Fields without
 * @DatabaseField, such as user, isToday, dayOfPlan, isPast, joinNum and changeType, are not stored
 * in the table and come back at their defaults after a database load. The local generated id is
 * separate from the server's planId. Three getters derive their values instead of returning a
 * field: getDayOfPlan works from the bits of checkInNum, and getPerformTime and getPlanCycle work
 * from startDate.
 */
package cn.eltetec.ranran.entity;

import com.google.gson.annotations.SerializedName;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Calendar;

import cn.eltetec.ranran.entity.User;

/**
 * 计划实体类
 */
@DatabaseTable(tableName = "plan")
public class Plan implements Serializable {

    /**
     * Fixed so that Java-serialized Plan objects stay compatible when fields change.
     */
    private static final long serialVersionUID = -4523940258649429841L;

    /**
     * Assigned by the database on insert and distinct from the server's planId; the foreign keys
     * in Record and TempPlan point at this column.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    @SerializedName("planId")
    private String planId;

    @DatabaseField
    @SerializedName("userId")
    private String userId;

    /**
     * Not a database column, so a Plan read from the table has a null user.
     */
    @SerializedName("userInfo")
    private User user;

    /**
     * 个人计划标题
     */
    @DatabaseField
    @SerializedName("title")
    private String title;

    /**
     * 是否计划日
     */
    @SerializedName("isToday")
    private int isToday;

    /**
     * 执行日期
     */
    @DatabaseField
    @SerializedName("startDate")
    private long startDate;

    /**
     * 个人计划创建时间
     */
    @DatabaseField
    @SerializedName("createTime")
    private long createTime;

    @DatabaseField
    @SerializedName("image")
    private String image;

    @DatabaseField
    @SerializedName("content")
    private String content;

    @DatabaseField
    @SerializedName("checkInNum")
    private int checkInNum;

    /**
     * 计划第几天
     */
    @SerializedName("dayOfPlan")
    private int dayOfPlan;

    /**
     * 计划是否失败
     */
    @SerializedName("isPast")
    private int isPast;

    /**
     * 点赞数
     */
    @DatabaseField
    @SerializedName("likeNum")
    private int likeNum;

    /**
     * 评论数
     */
    @DatabaseField
    @SerializedName("cmtNum")
    private int cmtNum;

    /**
     * 计划状态
     */
    @DatabaseField
    private int planStatus = 2;

    /**
     * 加入人数
     */
    @SerializedName("joinNum")
    private int joinNum;

    /**
     * 所属的标签id
     */
    @DatabaseField
    private String labelId;

    /**
     * 惯性id
     */
    @DatabaseField
    private String inherentId;

    @SerializedName("changeType")
    private int changeType;


    /**
     * 第几次更新的信息
     */
    @DatabaseField
    private int updateNum;

    /**
     * 是否提醒
     */
    @DatabaseField(defaultValue = "1")
    @SerializedName("isRemind")
    private int isRemind = 1;

    /**
     * 隐藏计划
     */
    @DatabaseField(defaultValue = "0")
    @SerializedName("isSecret")
    private int isSecret = 0;

    public int getChangeType() {
        return changeType;
    }

    public int getCheckInNum() {
        return checkInNum;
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

    /**
     * Ignores the dayOfPlan field and returns the bit length of checkInNum, which is the position
     * of its highest set bit. For example, 5 (binary 101) gives 3 and 8 (binary 1000) gives 4.
     * Zero is handled first because toBinaryString(0) is "0", which would give 1, and any negative
     * value gives 32.
     */
    public int getDayOfPlan() {
        if (checkInNum == 0) {
            return 0;
        }
        return Integer.toBinaryString(checkInNum).length();
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getInherentId() {
        return inherentId;
    }

    public int getIsPast() {
        return isPast;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public int getIsSecret() {
        return isSecret;
    }

    public int getIsToday() {
        return isToday;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public String getLabelId() {
        return labelId;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Formats the hour and minute of startDate in the device's default time zone as zero-padded
     * 24-hour time, so 7:05 pm becomes "19:05".
     */
    public String getPerformTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startDate);
        return String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    /**
     * Describes the 30-day span from startDate to 29 days later, counting both ends. Calendar
     * months start at 0, hence the +1 in each format. A start on 10 March ends on 8 April and
     * prints "03/10-04/08". A start on 20 December ends on 18 January of the next year.
     */
    public String getPlanCycle() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startDate);
        int m1 = c.get(Calendar.MONTH);
        int d1 = c.get(Calendar.DAY_OF_MONTH);
        int year1 = c.get(Calendar.YEAR);

        Calendar nowDate = Calendar.getInstance();
        nowDate.setTimeInMillis(System.currentTimeMillis());
        int startYear = c.get(Calendar.YEAR);

        c.add(Calendar.DAY_OF_YEAR, 29);

        int m2 = c.get(Calendar.MONTH);
        int d2 = c.get(Calendar.DAY_OF_MONTH);
        int year2 = c.get(Calendar.YEAR);

        String cycle;
        // The short form is used only when the span ends in the year
        // it began. Otherwise both ends carry a four-digit year.
        if (year2 == startYear) {
            cycle = String.format("%02d/%02d-%02d/%02d", m1 + 1, d1, m2 + 1, d2);
        } else {
            cycle = String.format("%04d/%02d/%02d-%04d/%02d/%02d", year1, m1 + 1, d1, year2, m2 + 1, d2);
        }
        return cycle;
    }

    public String getPlanId() {
        return planId;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public User getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setCheckInNum(int checkInNum) {
        this.checkInNum = checkInNum;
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

    public void setDayOfPlan(int dayOfPlan) {
        this.dayOfPlan = dayOfPlan;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInherentId(String inherentId) {
        this.inherentId = inherentId;
    }

    public void setIsPast(int isPast) {
        this.isPast = isPast;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    public void setIsToday(int isToday) {
        this.isToday = isToday;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Lists most fields but leaves out labelId, updateNum, isRemind and isSecret, and it prints
     * the raw dayOfPlan field rather than getDayOfPlan's result.
     */
    @Override
    public String toString() {
        return "Plan{" +
                "id=" + id +
                ", planId='" + planId + '\'' +
                ", userId='" + userId + '\'' +
                ", user=" + user +
                ", title='" + title + '\'' +
                ", isToday=" + isToday +
                ", startDate=" + startDate +
                ", createTime=" + createTime +
                ", image='" + image + '\'' +
                ", content='" + content + '\'' +
                ", checkInNum=" + checkInNum +
                ", dayOfPlan=" + dayOfPlan +
                ", isPast=" + isPast +
                ", likeNum=" + likeNum +
                ", cmtNum=" + cmtNum +
                ", planStatus=" + planStatus +
                ", joinNum=" + joinNum +
                ", inherentId='" + inherentId + '\'' +
                ", changeType=" + changeType +
                '}';
    }
}
