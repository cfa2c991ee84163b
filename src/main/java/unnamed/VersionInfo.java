package unnamed;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Update information read from JSON. The key "Url" starts with a capital letter and must match
 * exactly.
 */
@DatabaseTable(tableName = "updateinfo")
public class VersionInfo implements Serializable {

    @JsonField(name = "updateInfo")
    private String updateInfo;

    /**
     * Stored as a long, so the value is compared numerically rather than as text.
     */
    @JsonField(name = "versionCode")
    private long versionCode;

    @JsonField(name = "Url")
    private String url;

    @JsonField(name = "needUpdate")
    private int needUpdate;

    public long getVersionCode() {
        return versionCode;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUrl() {
        return url;
    }

    public int getNeedUpdate() {
        return needUpdate;
    }
}
