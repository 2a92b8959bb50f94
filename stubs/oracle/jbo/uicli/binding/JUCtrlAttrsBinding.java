// Stand-in for the ADF attribute binding.
package oracle.jbo.uicli.binding;

public class JUCtrlAttrsBinding extends JUCtrlValueBinding {
    public JUCtrlAttrsBinding(String name) {
        super(name);
    }
}
