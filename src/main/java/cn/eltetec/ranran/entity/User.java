/*
 * Holds one user record that Gson fills from JSON, using each field's SerializedName key, and that
 * ORMLite stores in the "user" table keyed on userId. Only fields marked DatabaseField are written
 * to the table. The other fields, such as gender, token and the counters grouped further down,
 * hold only what came from JSON and keep their defaults (0 or null) when a row is read back.
 * Equality and hashing both rest on userId alone.
 */
package cn.eltetec.ranran.entity;

import com.google.gson.annotations.SerializedName;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;


@DatabaseTable(tableName = "user")
public class User implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after fields are added or
     * removed; changing the value makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -7450416110838134323L;

    /**
     * userId is the table's primary key (id = true), so ORMLite looks up and updates rows by it.
     * It is also the only field that equals and hashCode read, so it must be set before either is
     * called.
     */
    @SerializedName("userId")
    @DatabaseField(id = true)
    private String userId;
    @SerializedName("nickName")
    @DatabaseField
    private String nickName;
    /**
     * Without DatabaseField, gender comes only from JSON; a User loaded from the table has gender
     * 0.
     */
    @SerializedName("gender")
    private int gender;
    @SerializedName("photoUrl")
    @DatabaseField
    private String photoUrl;
    @SerializedName("photoHDUrl")
    @DatabaseField
    private String photoHDUrl;
    @SerializedName("selfIntroduce")
    @DatabaseField
    private String selfIntroduce;
    @SerializedName("fansNum")
    @DatabaseField
    private int fansNum;
    @SerializedName("followNum")
    @DatabaseField
    private int followNum;
    /**
     * token is likewise JSON-only and is not stored in the table, although toString includes it.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("email")
    @DatabaseField
    private String email;
    @SerializedName("planNum")
    @DatabaseField
    private int planNum;

    /**
     * Returns true for the same reference and false for null or any non-User. Otherwise it
     * compares userId and nothing else, so two Users with the same id but different counts are
     * equal. A null userId on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof User)) {
            return false;
        }
        User user = (User) obj;
        if (!userId.equals(user.userId)) {
            return false;
        }

        return true;
    }

    /**
     * Stored in the table but carries no SerializedName annotation, unlike the fields around it.
     */
    @DatabaseField
    private String fromUserId;
    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }



    /**
     * This field and the counters after it have no DatabaseField, so they exist only for the
     * lifetime of the object built from JSON.
     */
    @SerializedName("followStatus")
    private int followStatus;
    @SerializedName("latestRecord")
    private String latestRecord;
    @SerializedName("likeNum")
    private int likeNum;
    @SerializedName("dayOfPlan")
    private int dayOfPlan;
    @SerializedName("communicationNum")
    private int communicationNum;
    @SerializedName("messageNum")
    private int messageNum;


    @SerializedName("backImage")
    @DatabaseField
    private String backImage;
    /**
     * The JSON key is spelled "newFnasNum". Gson maps this field only from a key with exactly that
     * spelling, so a payload that uses another spelling leaves it at 0.
     */
    @SerializedName("newFnasNum")
    private int newFansNum;
    @SerializedName("commentNum")
    private int commentNum;
    @SerializedName("goodNum")
    private int goodNum;
    @SerializedName("museumNum")
    private int museumNum;

    /**
     * museumNum has a getter but no setter in this class, so it is filled only by Gson through
     * reflection.
     */
    public int getMuseumNum() {
        return museumNum;
    }


    public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }

    public int getPlanNum() {
        return planNum;
    }

    public String getBackImage() {
        return backImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getNewFansNum() {
        return newFansNum;
    }

    public void setNewFansNum(int newFansNum) {
        this.newFansNum = newFansNum;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public String getPhotoHDUrl() {
        return photoHDUrl;
    }

    public void setPhotoHDUrl(String photoHDUrl) {
        this.photoHDUrl = photoHDUrl;
    }

    public int getCommunicationNum() {
        return communicationNum;
    }

    public void setCommunicationNum(int communicationNum) {
        this.communicationNum = communicationNum;
    }

    public int getDayOfPlan() {
        return dayOfPlan;
    }

    public void setDayOfPlan(int dayOfPlan) {
        this.dayOfPlan = dayOfPlan;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getLatestRecord() {
        return latestRecord;
    }

    public void setLatestRecord(String latestRecord) {
        this.latestRecord = latestRecord;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }



    public String getUserId() {
        return userId;
    }

    /**
     * Changing userId on a User already held in a HashSet or used as a HashMap key changes its
     * hash, and it can then no longer be found there.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getSelfIntroduce() {
        return selfIntroduce;
    }

    public void setSelfIntroduce(String selfIntroduce) {
        this.selfIntroduce = selfIntroduce;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Matches equals by hashing only userId, so equal Users land in the same bucket. A null userId
     * throws NullPointerException.
     */
    @Override
    public int hashCode() {
        return userId.hashCode();
    }

    /**
     * The output leaves out photoHDUrl, backImage, fromUserId, commentNum, goodNum and museumNum,
     * so it is not a full dump of the object.
     */
    @Override
    public String toString() {
        return "User{" +
                "userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", gender=" + gender +
                ", photoUrl='" + photoUrl + '\'' +
                ", selfIntroduce='" + selfIntroduce + '\'' +
                ", fansNum=" + fansNum +
                ", followNum=" + followNum +
                ", token='" + token + '\'' +
                ", email='" + email + '\'' +
                ", planNum=" + planNum +
                ", followStatus=" + followStatus +
                ", latestRecord='" + latestRecord + '\'' +
                ", likeNum=" + likeNum +
                ", dayOfPlan=" + dayOfPlan +
                ", communicationNum=" + communicationNum +
                ", messageNum=" + messageNum +
                ", newFansNum=" + newFansNum +
                '}';
    }
}
