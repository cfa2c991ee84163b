package unnamed;

import cn.eltetec.ranran.entity.Plan;

/**
 * Plan with two extra JSON fields: a view count and an introduction text.
 */
public class PlanDetail extends Plan {

    @JsonField(name = "lookNum")
    private int lookNum;

    @JsonField(name = "introduce")
    private String introduce;


    public int getLookNum() {
        return lookNum;
    }

    public String getIntroduce() {
        return introduce;
    }
}
