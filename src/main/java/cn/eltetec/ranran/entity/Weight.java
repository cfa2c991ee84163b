/*
 * ORMLite entity for the "weight" table, holding one reading per row. It is Serializable, so a
 * reading can be put into an Intent extra.
 */
package cn.eltetec.ranran.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One weighing: the weight in kg and when it was taken (epoch ms). Kept in the local database
 * only; WeightInfoActivity charts them and CreateRecordActivity puts the newest into a record.
 */
@DatabaseTable(tableName = "weight")
public class Weight implements Serializable {

    /**
     * The database assigns the id on insert, and no accessor exposes it.
     */
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Kilograms as a double, for example 62.5.
     */
    @DatabaseField
    private double weight;

    @DatabaseField
    private long createTime;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
