/*
 * Gson entity whose fields map to the JSON keys named in SerializedName. It has getters but no
 * setters or constructor, so its values come only from deserialization.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One article of the discover page's article list (/RRAPI/found/getArticleList); url is the page
 * the article opens in WebViewActivity.
 */
public class NewsItem {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;
    /**
     * Held as a long, not an int, so large timestamp values fit.
     */
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUrl() {
        return url;
    }
}
