/*
 * Adds a view count and introduction text, read from the JSON keys lookNum and introduce, to the
 * Plan fields it inherits. Both are read-only.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import cn.eltetec.ranran.entity.Plan;

public class PlanDetail extends Plan {

    @SerializedName("lookNum")
    private int lookNum;

    @SerializedName("introduce")
    private String introduce;


    public int getLookNum() {
        return lookNum;
    }

    public String getIntroduce() {
        return introduce;
    }
}
