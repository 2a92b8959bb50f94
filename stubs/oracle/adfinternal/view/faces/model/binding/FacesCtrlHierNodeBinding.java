// Stand-in for the ADF Faces tree node binding: the node of a tree binding that a declarative
// component is given (a plain type; the code only passes it on).
package oracle.adfinternal.view.faces.model.binding;

public class FacesCtrlHierNodeBinding {
}
