// Stand-in for the ADF Business Components base exception.
package oracle.jbo;

public class JboException extends RuntimeException {
    public JboException(String message) {
        super(message);
    }

    public JboException(Throwable cause) {
        super(cause);
    }

    /** A message of the bundle, by its code, with its parameters. */
    public JboException(Class bundleClass, String errorCode, Object[] params) {
        // The message is only the code and the parameters here, while ADF reads it from the bundle
        // of bundleClass.
        super(errorCode + (params == null ? "" : " " + java.util.Arrays.toString(params)));
    }
}
