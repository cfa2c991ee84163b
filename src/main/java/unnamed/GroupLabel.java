package unnamed;

import java.io.Serializable;

/**
 * Label filled from JSON and exposed read-only through getters.
 */
public class GroupLabel implements Serializable {
    @JsonField(name = "groupId")
    private String groupId;
    @JsonField(name = "title")
    private String title;
    @JsonField(name = "labelId")
    private String labelId;
    @JsonField(name = "image")
    private String image;
    @JsonField(name = "content")
    private String content;
    /**
     * Declared as String, so any count must be parsed before numeric use.
     */
    @JsonField(name = "joinNum")
    private String joinNum;

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getJoinNum() {
        return joinNum;
    }
}
