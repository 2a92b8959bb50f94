// Stand-in for the ADF Business Components view row: a map of attribute values, kept in
// the view object's in-memory table. Its key is the value of its first attribute. An
// attribute that the map does not hold is the row's accessor of that name where its class
// has one (a getter giving a row or row iterator: the detail rows of a view link).
package oracle.jbo.server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.StructureDef;

public class ViewRowImpl implements Row {
    private Map<String, Object> values = new LinkedHashMap<String, Object>();
    private Map<String, Object> original;
    private ViewObjectImpl viewObject;

    /** Over values read from the table (the values a refresh goes back to), or new where original is null. */
    void init(ViewObjectImpl viewObject, Map<String, Object> values, Map<String, Object> original) {
        this.viewObject = viewObject;
        this.values = values;
        this.original = original;
    }

    void init(ViewObjectImpl viewObject, Map<String, Object> values) {
        init(viewObject, values, new LinkedHashMap<String, Object>(values));
    }

    Map<String, Object> values() {
        return values;
    }

    public Object getAttribute(String name) {
        if (!values.containsKey(name)) {
            try {
                Method m = getClass().getMethod("get" + name);
                if (m.getDeclaringClass() != ViewRowImpl.class && m.getParameterTypes().length == 0 &&
                    (RowIterator.class.isAssignableFrom(m.getReturnType()) || Row.class.isAssignableFrom(m.getReturnType()))) {
                    return m.invoke(this);
                }
            } catch (NoSuchMethodException e) {
                return null;
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException)e.getCause() : new JboException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new JboException(e);
            }
        }
        // An unknown name gives null here, where ADF throws for an attribute the row does not
        // define.
        return values.get(name);
    }

    public Object getAttribute(int index) {
        return index < values.size() ? values.values().toArray()[index] : null;
    }

    public void setAttribute(String name, Object value) {
        values.put(name, value);
        if (viewObject != null) {
            viewObject.rowChanged(this);
        }
    }

    public String[] getAttributeNames() {
        return values.keySet().toArray(new String[0]);
    }

    public int getAttributeCount() {
        return values.size();
    }

    public Key getKey() {
        return new Key(new Object[] { getAttribute(0) });
    }

    public void remove() {
        if (viewObject != null) {
            viewObject.removeRow(this);
        }
    }

    public StructureDef getStructureDef() {
        return new StructureDef(viewObject == null ? getClass().getName() : viewObject.getDefFullName(), getAttributeNames());
    }

    /** Goes back to the values read from the table; a new row is removed. */
    public void refresh(int mode) {
        // The mode is ignored here; in ADF its flags choose what a refresh keeps or discards.
        if (original == null) {
            remove();
            return;
        }
        values.clear();
        values.putAll(original);
    }

    public ViewObjectImpl getViewObject() {
        return viewObject;
    }

    public String toString() {
        return values.toString();
    }
}
