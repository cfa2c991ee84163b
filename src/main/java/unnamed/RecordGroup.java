/*
 * Named, serializable group of Record objects with a long id, built through setters and not
 * through Gson annotations. setRecords stores the list reference as given, so changes made to the
 * list returned by getRecords show up in the group.
 */
package unnamed;

import cn.eltetec.ranran.entity.Record;

import java.io.Serializable;
import java.util.List;

public class RecordGroup implements Serializable {
    private long id;
    private String name;
    private List<Record> records;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    public List<Record> getRecords() {
        return records;
    }

    public String getName() {
        return name;
    }
}
