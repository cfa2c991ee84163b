/*
 * A user profile that Gson parses from JSON and ORMLite caches in the table "user", keyed by
 * userId. Only the fields marked DatabaseField are persisted. gender, museumNum, token,
 * followStatus, latestRecord, likeNum, dayOfPlan, communicationNum, messageNum, newFansNum and
 * goodNum exist only in memory, so a row read back from the table leaves them at 0 or null.
 * Identity is userId alone, and both equals and hashCode require it to be non-null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "user")
public class User implements Serializable {

    @SerializedName("userId")
    @DatabaseField(id = true)
    private String userId;

    @SerializedName("nickName")
    @DatabaseField()
    private String nickName;


    @SerializedName("gender")
    private int gender;

    @SerializedName("photoHDUrl")
    @DatabaseField()
    private String photoHDUrl;


    @SerializedName("photoUrl")
    @DatabaseField()
    private String photoUrl;

    @SerializedName("selfIntroduce")
    @DatabaseField()
    private String selfIntroduce;

    @SerializedName("fansNum")
    @DatabaseField()
    private int fansNum;

    @SerializedName("museumNum")
    private int museumNum;

    @SerializedName("followNum")
    @DatabaseField()
    private int followNum;

    /**
     * With no SerializedName, Gson matches the JSON key fromUserId by the field's own name.
     */
    @DatabaseField()
    private String fromUserId;

    /**
     * Not persisted, so a user loaded from the table has a null token until setToken is called.
     */
    @SerializedName("token")
    private String token;

    @SerializedName("email")
    @DatabaseField()
    private String email;

    @SerializedName("planNum")
    @DatabaseField()
    private int planNum;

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

    @SerializedName("backImage")
    @DatabaseField()
    private String backImage;

    @SerializedName("messageNum")
    private int messageNum;


    /**
     * Gson fills this field only from the JSON key spelled "newFnasNum". The key must match that
     * spelling exactly.
     */
    @SerializedName("newFnasNum")
    private int newFansNum;

    @SerializedName("goodNum")
    private int goodNum;

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public void setToken(String token) {
        this.token = token;
    }




    public String getToken() {
        return token;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSelfIntroduce() {
        return selfIntroduce;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof User)) return false;

        User user = (User) o;

        // Throws NullPointerException if this object's userId is null. If only the other user's id
        // is null, the result is false.
        if (!userId.equals(user.userId)) return false;
        return true;
    }

    public int getGender() {
        return gender;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public String getEmail() {
        return email;
    }

    public void setNewFansNum(int newFansNum) {
        this.newFansNum = newFansNum;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public int hashCode() {
        // This matches equals and throws in the same way when userId is null.
        return userId.hashCode();
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUserId() {
        return userId;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public int getPlanNum() {
        return planNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getLatestRecord() {
        return latestRecord;
    }

    public int getDayOfPlan() {
        return dayOfPlan;
    }

    public int getCommunicationNum() {
        return communicationNum;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public int getNewFansNum() {
        return newFansNum;
    }

    public String getBackImage() {
        return backImage;
    }

    public String getPhotoHDUrl() {
        return photoHDUrl;
    }

    @Override
    public String toString() {
        // Prints most fields, but not photoHDUrl, backImage, museumNum, goodNum or fromUserId.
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

    public int getMuseumNum() {
        return museumNum;
    }
}
