// Stand-in for the ADF binding-layer control binding.
package oracle.binding;

public interface ControlBinding {
    String getName();
}
