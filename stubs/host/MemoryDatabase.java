// Host stand-in: the in-memory database of one run (stands in for the database server
// under ADF Business Components). A table is named after its view object; a row is a map.
package host;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike a database server, nothing here outlives the JVM: a commit only counts, clears the dirty
 * flag and takes the snapshot that rollback returns to, and changes() still lists rows committed
 * earlier.
 */
public class MemoryDatabase {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
    private final Map<Map<String, Object>, String> changed = new IdentityHashMap<Map<String, Object>, String>();
    private final List<String> removed = new ArrayList<String>();
    private Map<String, List<Map<String, Object>>> saved = new LinkedHashMap<String, List<Map<String, Object>>>();
    private Map<Map<String, Object>, Map<String, Object>> savedValues = new IdentityHashMap<Map<String, Object>, Map<String, Object>>();
    private Map<Map<String, Object>, String> savedChanged = new IdentityHashMap<Map<String, Object>, String>();
    private List<String> savedRemoved = new ArrayList<String>();
    private int commits;
    private boolean dirty;

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<Map<String, Object>>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** A row given as input of the run: not a change of the run itself. */
    public void load(String table, Map<String, Object> row) {
        table(table).add(row);
        save();
    }

    public void insert(String table, Map<String, Object> row) {
        table(table).add(row);
        changed.put(row, table);
        dirty = true;
    }

    public void changed(String table, Map<String, Object> row) {
        if (table(table).contains(row)) {
            changed.put(row, table);
            dirty = true;
        }
    }

    public void remove(String table, Map<String, Object> row) {
        if (table(table).remove(row)) {
            changed.remove(row);
            removed.add(table + ": " + row);
            dirty = true;
        }
    }

    public void commit() {
        commits++;
        dirty = false;
        save();
    }

    /** Whether rows changed since the last commit or rollback. */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * The same row maps get their snapshot values back by clear and putAll, so a caller holding a
     * row sees its old values again; rows inserted since the snapshot are dropped from the tables.
     */
    public void rollback() {
        tables.clear();
        for (Map.Entry<String, List<Map<String, Object>>> e : saved.entrySet()) {
            tables.put(e.getKey(), new ArrayList<Map<String, Object>>(e.getValue()));
        }
        for (Map.Entry<Map<String, Object>, Map<String, Object>> e : savedValues.entrySet()) {
            e.getKey().clear();
            e.getKey().putAll(e.getValue());
        }
        changed.clear();
        changed.putAll(savedChanged);
        removed.clear();
        removed.addAll(savedRemoved);
        dirty = false;
    }

    private void save() {
        saved = new LinkedHashMap<String, List<Map<String, Object>>>();
        savedValues = new IdentityHashMap<Map<String, Object>, Map<String, Object>>();
        savedChanged = new IdentityHashMap<Map<String, Object>, String>(changed);
        savedRemoved = new ArrayList<String>(removed);
        for (Map.Entry<String, List<Map<String, Object>>> e : tables.entrySet()) {
            saved.put(e.getKey(), new ArrayList<Map<String, Object>>(e.getValue()));
            for (Map<String, Object> row : e.getValue()) {
                savedValues.put(row, new LinkedHashMap<String, Object>(row));
            }
        }
    }

    public int getCommits() {
        return commits;
    }

    /** The rows that the run inserted or changed, as "Table: {values}", then the removed ones. */
    public List<String> changes() {
        List<String> out = new ArrayList<String>();
        for (Map.Entry<Map<String, Object>, String> e : changed.entrySet()) {
            out.add(e.getValue() + ": " + e.getKey());
        }
        for (String r : removed) {
            out.add("removed " + r);
        }
        return out;
    }
}
