// Stand-in for a node of the ADF tree binding: the node of one row (the root node has none).
// Its children are the nodes of the tree's rows (for the root) or of the row's detail rows
// (row attributes that hold row iterators); its key path is the keys from the root down.
package oracle.jbo.uicli.binding;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;

public class JUCtrlHierNodeBinding extends JUCtrlValueBinding {
    private final JUCtrlHierBinding tree;
    private final JUCtrlHierNodeBinding parent;
    private final Row row;

    public JUCtrlHierNodeBinding(JUCtrlHierBinding tree, JUCtrlHierNodeBinding parent, Row row) {
        super(tree == null ? null : tree.getName());
        this.tree = tree;
        this.parent = parent;
        this.row = row;
    }

    public Row getRow() {
        return row;
    }

    public Row getCurrentRow() {
        return row;
    }

    public List getChildren() {
        List<JUCtrlHierNodeBinding> children = new ArrayList<JUCtrlHierNodeBinding>();
        if (row == null) {
            for (Row r : tree.getViewObject().getAllRowsInRange()) {
                children.add(new JUCtrlHierNodeBinding(tree, this, r));
            }
            return children;
        }
        for (String name : row.getAttributeNames()) {
            if (row.getAttribute(name) instanceof RowIterator) {
                for (Row r : ((RowIterator)row.getAttribute(name)).getAllRowsInRange()) {
                    children.add(new JUCtrlHierNodeBinding(tree, this, r));
                }
            }
        }
        return children;
    }

    public List getKeyPath() {
        List<Key> path = parent == null ? new ArrayList<Key>() : parent.getKeyPath();
        if (row != null) {
            path.add(row.getKey());
        }
        return path;
    }
}
