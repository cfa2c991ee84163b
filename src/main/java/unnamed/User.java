package unnamed;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "user")
public class User implements Serializable {

    /**
     * id = true makes userId the primary key of the user table.
     */
    @JsonField(name = "userId")
    @DatabaseField(id = true)
    private String userId;

    @JsonField(name = "nickName")
    @DatabaseField()
    private String nickName;


    @JsonField(name = "gender")
    private int gender;

    @JsonField(name = "photoHDUrl")
    @DatabaseField()
    private String photoHDUrl;


    @JsonField(name = "photoUrl")
    @DatabaseField()
    private String photoUrl;

    @JsonField(name = "selfIntroduce")
    @DatabaseField()
    private String selfIntroduce;

    @JsonField(name = "fansNum")
    @DatabaseField()
    private int fansNum;

    @JsonField(name = "museumNum")
    private int museumNum;

    @JsonField(name = "followNum")
    @DatabaseField()
    private int followNum;

    /**
     * This is a table column with no JSON mapping and no accessor in this class.
     */
    @DatabaseField()
    private String fromUserId;

    @JsonField(name = "token")
    private String token;

    @JsonField(name = "email")
    @DatabaseField()
    private String email;

    @JsonField(name = "planNum")
    @DatabaseField()
    private int planNum;

    @JsonField(name = "followStatus")
    private int followStatus;

    @JsonField(name = "latestRecord")
    private String latestRecord;

    @JsonField(name = "likeNum")
    private int likeNum;

    @JsonField(name = "dayOfPlan")
    private int dayOfPlan;

    @JsonField(name = "communicationNum")
    private int communicationNum;

    @JsonField(name = "backImage")
    @DatabaseField()
    private String backImage;

    @JsonField(name = "messageNum")
    private int messageNum;


    /**
     * The key is matched exactly as written, and its spelling differs from the field name.
     */
    @JsonField(name = "newFnasNum")
    private int newFansNum;

    @JsonField(name = "goodNum")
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

    /**
     * Equality uses userId only, and every other field is ignored. userId must be non-null on this
     * object before equals or hashCode is called, or a NullPointerException is thrown.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof User)) return false;

        User user = (User) o;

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

    /**
     * Must stay in step with equals, which also uses only userId.
     */
    @Override
    public int hashCode() {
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
        // Covers most fields but leaves out photoHDUrl, backImage, museumNum, goodNum and
        // fromUserId.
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
