package unnamed;

import java.io.Serializable;

public class BannerItem implements Serializable {
    @JsonField(name = "id")
    private String id;
    @JsonField(name = "image")
    private String image;
    @JsonField(name = "type")
    private int type;
    @JsonField(name = "markImage")
    private String markImage;
    @JsonField(name = "url")
    private String url;
    @JsonField(name = "title")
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
