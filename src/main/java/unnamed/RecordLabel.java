/*
 * Pairs a label with its list of record entries, both parsed from JSON. Equality and hash take
 * both fields into account.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecordLabel implements Serializable {

    @SerializedName("labelInfo")
    private GroupLabel labelInfo;

    @SerializedName("record_list")
    private List<RecordEntry> recordList;

    public GroupLabel getLabelInfo() {
        return labelInfo;
    }

    public List<RecordEntry> getRecordList() {
        return recordList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecordLabel that = (RecordLabel) o;

        // Both fields must be non-null here. A null labelInfo or recordList throws
        // NullPointerException, both in this method and in hashCode.
        if (!labelInfo.equals(that.labelInfo)) return false;
        return recordList.equals(that.recordList);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with multiplier 31. The list's hash depends on element order and
        // on each entry's own hashCode.
        int result = labelInfo.hashCode();
        result = 31 * result + recordList.hashCode();
        return result;
    }
}
