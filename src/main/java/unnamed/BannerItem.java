/*
 * Serializable data holder for one banner entry. Gson fills it from the JSON keys named in the
 * annotations, and it is read through getters only. It has no setters, so every value comes from
 * deserialization and is read-only afterwards.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerItem implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("image")
    private String image;
    @SerializedName("type")
    private int type;
    @SerializedName("markImage")
    private String markImage;
    @SerializedName("url")
    private String url;
    @SerializedName("title")
    private String title;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public String getMarkImage() {
        return markImage;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
