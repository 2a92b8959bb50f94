// Stand-in for the ADF model operation binding.
package oracle.adf.model;

public interface OperationBinding extends oracle.binding.OperationBinding {
}
