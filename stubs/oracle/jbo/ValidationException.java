// Stand-in for the ADF Business Components validation exception.
package oracle.jbo;

public class ValidationException extends JboException {
    public ValidationException(Class bundleClass, String errorCode, Object[] params) {
        super(bundleClass, errorCode, params);
    }

    public ValidationException(String message) {
        super(message);
    }
}
