// Stand-in for the ADF binding-layer attribute binding.
package oracle.binding;

public interface AttributeBinding extends ControlBinding {
    Object getInputValue();

    void setInputValue(Object value);
}
