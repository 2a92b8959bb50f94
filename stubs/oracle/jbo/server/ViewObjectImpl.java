// Stand-in for the ADF Business Components view object: a named table of the run's
// in-memory database. executeQuery re-reads the table, keeping the rows whose attributes
// equal the named where-clause parameters that name an attribute of the table ("bindPersonId"
// and "PersonId" name attribute PersonId; a row without a value for it matches none) and
// meeting the applied view criteria, sorted by the sort / order-by attributes (UPPER(X): by
// X ignoring case).
package oracle.jbo.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.ViewObject;

import host.Host;

public class ViewObjectImpl extends RowSetIteratorImpl implements ViewObject {
    private String name;
    private String table;
    private ApplicationModuleImpl applicationModule;
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    private final Map<Map<String, Object>, Row> wrappers = new IdentityHashMap<Map<String, Object>, Row>();
    private List<Row> rows;
    private String whereClause;
    private String sortBy;
    private final ViewCriteriaManager criteriaManager = new ViewCriteriaManager(this);
    private final List<ViewCriteria> applied = new ArrayList<ViewCriteria>();

    public ViewObjectImpl() {
        super(null);
        owner = this;
    }

    void init(String name, String table, ApplicationModuleImpl am) {
        this.name = name;
        this.table = table;
        this.applicationModule = am;
    }

    public String getName() {
        return name;
    }

    public ApplicationModuleImpl getApplicationModule() {
        return applicationModule;
    }

    List<Row> rows() {
        if (rows == null) {
            executeQuery();
        }
        return rows;
    }

    public void clearCache() {
        rows = null;
        wrappers.clear();
    }

    public void executeQuery() {
        List<Row> result = new ArrayList<Row>();
        for (Map<String, Object> values : Host.db().table(table)) {
            if (matches(values)) {
                result.add(wrap(values));
            }
        }
        if (sortBy != null) {
            Collections.sort(result, comparator(sortBy));
        }
        rows = result;
        reset();
    }

    /** The table's rows whose attributes equal the given values (a collection: any of its values). */
    List<Row> query(Map<String, Object> where) {
        List<Row> result = new ArrayList<Row>();
        for (Map<String, Object> values : Host.db().table(table)) {
            boolean match = true;
            for (Map.Entry<String, Object> e : where.entrySet()) {
                String attr = attributeFor(e.getKey(), values);
                boolean any = false;
                for (Object v : e.getValue() instanceof Collection ? (Collection<?>)e.getValue() : Collections.singleton(e.getValue())) {
                    any |= same(attr == null ? null : values.get(attr), v);
                }
                match &= any;
            }
            if (match) {
                result.add(wrap(values));
            }
        }
        return result;
    }

    private boolean matches(Map<String, Object> values) {
        for (ViewCriteria vc : applied) {
            if (!vc.matches(values)) {
                return false;
            }
        }
        for (Map.Entry<String, Object> p : params.entrySet()) {
            String attr = attributeFor(p.getKey(), values);
            if (p.getValue() != null && (attr != null ? !same(values.get(attr), p.getValue()) : namesAttribute(p.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /** Whether the name names an attribute of some row of the table. */
    private boolean namesAttribute(String name) {
        for (Map<String, Object> values : Host.db().table(table)) {
            if (attributeFor(name, values) != null) {
                return true;
            }
        }
        return false;
    }

    /** The attribute that a parameter or column name names, or null. */
    public static String attributeFor(String name, Map<String, Object> values) {
        String n = name.replace("_", "").toLowerCase();
        for (String attr : values.keySet()) {
            String a = attr.replace("_", "").toLowerCase();
            if (n.equals(a) || n.endsWith(a) && n.substring(0, n.length() - a.length()).matches("bind|bv|p|b")) {
                return attr;
            }
        }
        return null;
    }

    public static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0;
        }
        return a == null ? b == null : a.equals(b) || a.toString().equals(String.valueOf(b));
    }

    private Comparator<Row> comparator(String spec) {
        Comparator<Row> result = null;
        for (String part : spec.split(",")) {
            String[] words = part.trim().split("\\s+");
            final boolean desc = words.length > 1 && words[1].equalsIgnoreCase("desc");
            final boolean upper = words[0].matches("(?i)UPPER\\(\\w+\\)");
            final String col = upper ? words[0].substring(6, words[0].length() - 1) : words[0];
            Comparator<Row> c = new Comparator<Row>() {
                public int compare(Row x, Row y) {
                    Object a = value(x, col, upper), b = value(y, col, upper);
                    int r = a == null ? (b == null ? 0 : 1) : b == null ? -1 : compareValues(a, b);
                    return desc ? -r : r;
                }
            };
            result = result == null ? c : thenComparing(result, c);
        }
        return result;
    }

    private static Comparator<Row> thenComparing(final Comparator<Row> first, final Comparator<Row> second) {
        return new Comparator<Row>() {
            public int compare(Row x, Row y) {
                int r = first.compare(x, y);
                return r != 0 ? r : second.compare(x, y);
            }
        };
    }

    /** The row's value of the column, upper-cased where the sort names UPPER(column). */
    private static Object value(Row row, String col, boolean upper) {
        Map<String, Object> values = ((ViewRowImpl)row).values();
        String attr = attributeFor(col, values);
        Object value = attr == null ? null : values.get(attr);
        return upper && value != null ? value.toString().toUpperCase() : value;
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        return a instanceof Comparable && a.getClass() == b.getClass() ? ((Comparable<Object>)a).compareTo(b) :
               a.toString().compareTo(b.toString());
    }

    private Row wrap(Map<String, Object> values) {
        Row row = wrappers.get(values);
        if (row == null) {
            row = createRowObject();
            ((ViewRowImpl)row).init(this, values);
            wrappers.put(values, row);
        }
        return row;
    }

    /** A row of the class <view object class minus Impl>RowImpl, or <view package><table>RowImpl. */
    private ViewRowImpl createRowObject() {
        String cls = getClass() == ViewObjectImpl.class || !getClass().getName().endsWith("Impl") ?
                     (applicationModule == null ? "" : applicationModule.viewPackage()) + table + "RowImpl" :
                     getClass().getName().replaceAll("Impl$", "RowImpl");
        Class<?> c = Host.projectClass(cls);
        try {
            return c != null && ViewRowImpl.class.isAssignableFrom(c) ? (ViewRowImpl)c.newInstance() : new ViewRowImpl();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A row of this view object's row class over the given values (not inserted). */
    Row newRow() {
        ViewRowImpl row = createRowObject();
        row.init(this, new LinkedHashMap<String, Object>(), null);
        return row;
    }

    void insert(Row row, int position) {
        Map<String, Object> values = ((ViewRowImpl)row).values();
        wrappers.put(values, row);
        Host.db().insert(table, values);
        List<Row> rows = rows();
        rows.add(Math.max(0, Math.min(position, rows.size())), row);
    }

    void rowChanged(ViewRowImpl row) {
        Host.db().changed(table, row.values());
    }

    void removeRow(ViewRowImpl row) {
        Host.db().remove(table, row.values());
        rows().remove(row);
        wrappers.remove(row.values());
    }

    public long getEstimatedRowCount() {
        return rows().size();
    }

    public RowSetIterator createRowSetIterator(String name) {
        return new RowSetIteratorImpl(this);
    }

    public void setNamedWhereClauseParam(String name, Object value) {
        params.put(name, value);
    }

    public void defineNamedWhereClauseParam(String name, Object defaultValue, int[] indices) {
        params.put(name, defaultValue);
    }

    public Object getNamedWhereClauseParam(String name) {
        return params.get(name);
    }

    /** Kept, not applied: the in-memory tables filter by named parameters only. */
    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    public void setOrderByClause(String orderBy) {
        this.sortBy = orderBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public ViewObject getViewObject() {
        return this;
    }

    public DBTransaction getDBTransaction() {
        return (applicationModule != null ? applicationModule : new ApplicationModuleImpl()).getDBTransaction();
    }

    public RowSet getDefaultRowSet() {
        return this;
    }

    /** Kept, not applied: the in-memory view objects always read their table. */
    public void setQueryMode(int mode) {
    }

    public RowSetIterator getRowSetIterator() {
        return this;
    }

    public Row findAndSetCurrentRowByKey(Key key, int rangeIndex) {
        Row row = getRow(key);
        if (row != null) {
            setCurrentRow(row);
        }
        return row;
    }

    public void removeNamedWhereClauseParam(String name) {
        params.remove(name);
    }

    /** Positional parameters: not applied, the in-memory tables filter by named ones only. */
    public void setWhereClauseParams(Object[] values) {
    }

    /** Kept, not applied, as the where clause. */
    public void setQueryOptimizerHint(String hint) {
    }

    /** The rows become none, until the next executeQuery. */
    public void executeEmptyRowSet() {
        rows = new ArrayList<Row>();
        reset();
    }

    public String getDefFullName() {
        return table;
    }

    public VariableValueManager ensureVariableManager() {
        return new VariableValueManager(this);
    }

    public void closeRowSet() {
        reset();
    }

    public RowSet deepCopy(Map filter, int options) {
        return copy(this, rows(), filter);
    }

    /**
     * Copies the rows into new rows of the view object, with only the attributes that the filter
     * lists for the view object's definition name (all where it lists none) and a new key (the
     * first attribute: one more than the greatest in the table). The detail rows of their
     * accessors whose view object the filter names are copied with them (inserted) and point at
     * the copies; a detail row reached from two copied rows is copied once and points at both.
     * Gives the row set of the copies, which the caller inserts.
     */
    static RowSet copy(ViewObjectImpl vo, List<Row> rows, Map filter) {
        return new ViewRowSetImpl(vo, copy(vo, rows, filter, new IdentityHashMap<Row, Row>()));
    }

    private static List<Row> copy(ViewObjectImpl vo, List<Row> rows, Map filter, Map<Row, Row> copied) {
        List<Row> copies = new ArrayList<Row>();
        Object names = filter == null ? null : filter.get(vo.getDefFullName());
        List<Object> keep = names instanceof Object[] ? java.util.Arrays.asList((Object[])names) : null;
        BigDecimal key = BigDecimal.ZERO;
        for (Map<String, Object> values : Host.db().table(vo.table)) {
            Object k = values.isEmpty() ? null : values.values().iterator().next();
            key = k instanceof Number && key.compareTo(new BigDecimal(k.toString())) < 0 ? new BigDecimal(k.toString()) : key;
        }
        for (Row r : new ArrayList<Row>(rows)) {
            ViewRowImpl copy = (ViewRowImpl)vo.newRow();
            for (Map.Entry<String, Object> e : ((ViewRowImpl)r).values().entrySet()) {
                if (copy.values().isEmpty()) {
                    key = key.add(BigDecimal.ONE);
                    copy.values().put(e.getKey(), e.getValue() instanceof Long ? (Object)key.longValue() : key);
                } else if (keep == null || keep.contains(e.getKey())) {
                    copy.values().put(e.getKey(), e.getValue());
                }
            }
            copied.put(r, copy);
            copies.add(copy);
            for (java.lang.reflect.Method m : r.getClass().getMethods()) {
                Object details = m.getDeclaringClass() == ViewRowImpl.class || m.getParameterTypes().length > 0 ||
                                 !m.getName().startsWith("get") ? null : r.getAttribute(m.getName().substring(3));
                if (details instanceof ViewRowSetImpl && filter != null &&
                    filter.containsKey(((ViewRowSetImpl)details).owner.getDefFullName())) {
                    ViewRowSetImpl target = (ViewRowSetImpl)copy.getAttribute(m.getName().substring(3));
                    for (Row d : ((ViewRowSetImpl)details).rows()) {
                        if (copied.containsKey(d)) {
                            target.point(copied.get(d));
                        } else {
                            target.insertRow(copy(target.owner, java.util.Collections.singletonList(d), filter, copied).get(0));
                        }
                    }
                }
            }
        }
        return copies;
    }

    public ViewCriteriaManager getViewCriteriaManager() {
        return criteriaManager;
    }

    /** The criteria of that name (an empty one on first use). */
    public ViewCriteria getViewCriteria(String name) {
        return criteriaManager.getViewCriteria(name);
    }

    public ViewCriteria createViewCriteria() {
        return new ViewCriteria(null, this);
    }

    public void applyViewCriteria(ViewCriteria vc) {
        applyViewCriteria(vc, false);
    }

    /** Applies the criteria, replacing those applied before unless append. */
    public void applyViewCriteria(ViewCriteria vc, boolean append) {
        if (!append) {
            applied.clear();
        }
        if (vc != null) {
            applied.add(vc);
        }
    }

    public void appendViewCriteria(ViewCriteria vc) {
        applyViewCriteria(vc, true);
    }

    public void setApplyViewCriteriaName(String name) {
        setApplyViewCriteriaName(name, false);
    }

    public void setApplyViewCriteriaName(String name, boolean append) {
        applyViewCriteria(name == null ? null : getViewCriteria(name), append);
    }

    public List<ViewCriteria> getAppliedViewCriteria() {
        return applied;
    }
}
