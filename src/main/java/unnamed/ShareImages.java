/*
 * Holds image references parsed from the JSON keys sm1 to sm4, photoUrl and sm6. All of them are
 * read-only.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareImages implements Serializable {
    @SerializedName("sm1")
    private String imageOne;
    @SerializedName("sm2")
    private String imageTwo;
    @SerializedName("sm3")
    private String imageThree;
    @SerializedName("sm4")
    private String imageFour;
    @SerializedName("photoUrl")
    private String photoUrl;
    /**
     * The value stays -1 when the JSON has no sm6 key, because Gson builds this class through its
     * no-argument constructor, which runs the initializer.
     */
    @SerializedName("sm6")
    private int imageSix =-1;

    public String getImageTwo() {
        return imageTwo;
    }

    public String getImageOne() {
        return imageOne;
    }

    public String getImageThree() {
        return imageThree;
    }

    public String getImageFour() {
        return imageFour;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getImageSix() {
        return imageSix;
    }
}
