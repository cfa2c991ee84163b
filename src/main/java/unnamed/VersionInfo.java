/*
 * An update descriptor parsed by Gson: update text, version code, download URL and an int
 * needUpdate flag. It is read-only and declared as the ORMLite table "updateinfo".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "updateinfo")
public class VersionInfo implements Serializable {

    @SerializedName("updateInfo")
    private String updateInfo;

    @SerializedName("versionCode")
    private long versionCode;

    /**
     * Gson matches keys case-sensitively, so only "Url" fills this field. A lowercase "url" would
     * leave it null.
     */
    @SerializedName("Url")
    private String url;

    @SerializedName("needUpdate")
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
