package oracle.apps.hcm.performance.documents.publicUi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import host.Host;

import oracle.dss.dataView.DataComponentHandle;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.CollectionModel;
import oracle.jbo.ViewObject;

/** Set-up shared by the public-ui tests: a new run with rows, and the events and handles a page gives. */
public final class PublicUiTestSupport {
    /**
     * Static helpers only; never instantiated.
     */
    private PublicUiTestSupport() {
    }

    /** Starts a run with these rows ("VO: A=1; B=2" lines). */
    public static void start(String rows) {
        Host.start();
        // The checked IOException is rethrown unchecked, so callers need not declare it.
        try {
            Host.load(new BufferedReader(new StringReader(rows)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** View object of a registered data control's module. */
    public static ViewObject vo(String dataControl, String name) {
        return Host.dataControl(dataControl).getApplicationModule().findViewObject(name);
    }

    /** View object of the module that the host runs that operation on. */
    public static ViewObject opVo(String operation, String name) {
        // The first element returned for the operation is cast to the application module that runs
        // it.
        return ((ApplicationModule)Host.operation(operation, -1)[0]).findViewObject(name);
    }

    /** A value change on a component whose value is bound to #{bound}, as the page binds it. */
    public static ValueChangeEvent change(String bound, Object newValue) {
        FacesContext fc = FacesContext.getCurrentInstance();
        UIInput input = new UIInput();
        // With a null binding the input keeps only its local value.
        if (bound != null) {
            input.setValueExpression("value", fc.getApplication().getExpressionFactory().createValueExpression(
                fc.getELContext(), "#{" + bound + "}", Object.class));
        }
        // The new value is set on the input as well as carried by the event, so a listener reading
        // either sees the same value. The old value is always null.
        input.setValue(newValue);
        return new ValueChangeEvent(input, null, newValue);
    }

    /** The text of a graph annotation (the stand-in keeps it for the drawing engine only). */
    public static String text(Object annotation) {
        try {
            // The text is read from the private _text field by reflection. A class without that
            // field fails with IllegalStateException.
            java.lang.reflect.Field f = annotation.getClass().getDeclaredField("_text");
            f.setAccessible(true);
            return (String)f.get(annotation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows the rows of a view object in the table, as its tree binding gives them, all selected. */
    public static void showSelected(UIXTable table, ViewObject rows) {
        final List<JUCtrlHierNodeBinding> nodes = new ArrayList<JUCtrlHierNodeBinding>();
        RowKeySetImpl selected = new RowKeySetImpl();
        // Walking with first and next moves the view object's current row, which ends past the
        // last row.
        for (Row row = rows.first(); row != null; row = rows.next()) {
            JUCtrlHierNodeBinding node = new JUCtrlHierNodeBinding(null, null, row);
            nodes.add(node);
            // Every node's key path is added, so every shown row is selected.
            selected.add(node.getKeyPath());
        }
        // the binding's collection model: row keys are key paths, as ADF gives them
        table.setValue(new CollectionModel() {
            // -1 means no current row.
            private int index = -1;

            public Object getRowKey() {
                return isRowAvailable() ? nodes.get(index).getKeyPath() : null;
            }

            public void setRowKey(Object key) {
                // Every node is scanned, and the last match wins. An unknown key leaves -1, so no
                // row is available.
                index = -1;
                for (int i = 0; i < nodes.size(); i++) {
                    index = nodes.get(i).getKeyPath().equals(key) ? i : index;
                }
            }

            public boolean isRowAvailable() {
                return index >= 0 && index < nodes.size();
            }

            public int getRowCount() {
                return nodes.size();
            }

            public Object getRowData() {
                return isRowAvailable() ? nodes.get(index) : null;
            }

            public int getRowIndex() {
                return index;
            }

            // Any index is accepted. One outside 0 to size-1 makes the row unavailable.
            public void setRowIndex(int i) {
                index = i;
            }

            public Object getWrappedData() {
                return nodes;
            }

            // The node list is fixed, so new data is ignored.
            public void setWrappedData(Object data) {
            }
        });
        table.setSelectedRowKeys(selected);
    }

    /** Shows the rows as the top nodes of the tree, all selected. */
    public static void showSelected(UIXTree tree, ViewObject rows) {
        List<JUCtrlHierNodeBinding> nodes = new ArrayList<JUCtrlHierNodeBinding>();
        for (Row row = rows.first(); row != null; row = rows.next()) {
            nodes.add(new JUCtrlHierNodeBinding(null, null, row));
        }
        ChildPropertyTreeModel model = new ChildPropertyTreeModel(nodes, null);
        RowKeySetTreeImpl selected = new RowKeySetTreeImpl();
        // The selection is bound to the model before keys are added. Each key is read by
        // positioning the model at that index.
        selected.setCollectionModel(model);
        for (int i = 0; i < nodes.size(); i++) {
            model.setRowIndex(i);
            selected.add(model.getRowKey());
        }
        tree.setValue(model);
        tree.setSelectedRowKeys(selected);
    }

    /** The graph's handle of the data point whose row key is the given value. */
    public static DataComponentHandle marker(int series, Object key) {
        Map<String, Object> values = new HashMap<String, Object>();
        // The row key is wrapped in a one-part Key; for example marker(0, 300L) gives dataRowKey
        // as a Key of 300.
        values.put("dataRowKey", new Key(new Object[] { key }));
        return new DataComponentHandle(series, values, null, null);
    }
}
