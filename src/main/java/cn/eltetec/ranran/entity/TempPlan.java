/*
 * A row in the table "tempPlan" that links a Plan by foreign key, holds its own startDate beside
 * the plan's, and gets a database-generated id. Because of foreignAutoRefresh, reading a row also
 * loads the full Plan.
 */
package cn.eltetec.ranran.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tempPlan")
public class TempPlan implements Serializable{

    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Only the Plan's generated id is stored here, so that Plan must already have one when this
     * row is saved.
     */
    @DatabaseField(foreign=true, foreignAutoRefresh = true)
    private Plan plan;

    @DatabaseField
    private long startDate;

    public long getId() {
        return id;
    }

    public Plan getPlan() {
        return plan;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }
}
