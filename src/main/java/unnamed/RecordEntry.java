/*
 * Wraps a single Record parsed from the JSON key record and exposes it read-only. The class is
 * also declared as the ORMLite table "record".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import cn.eltetec.ranran.entity.Record;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "record")
public class RecordEntry implements Serializable {


    @SerializedName("record")
    private Record record;

    public Record getRecord() {
        return record;
    }
}
