// Stand-in for the ADF Faces child-property tree model: the Trinidad tree model whose children
// are a property of each node, under the ADF name.
package oracle.adf.view.rich.model;

public class ChildPropertyTreeModel extends org.apache.myfaces.trinidad.model.ChildPropertyTreeModel {
  public ChildPropertyTreeModel() {
  }

  public ChildPropertyTreeModel(Object instance, String childProperty) {
    super(instance, childProperty);
  }
}
