// Stand-in for the ADF Faces attribute descriptor: the name of a searchable attribute.
package oracle.adf.view.rich.model;

public class AttributeDescriptor {
  private final String _name;

  public AttributeDescriptor(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }
}
