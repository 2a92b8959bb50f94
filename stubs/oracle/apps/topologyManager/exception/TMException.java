// Stand-in for the suite's topology-manager exception (checked), raised by endpoint look-ups.
package oracle.apps.topologyManager.exception;

public class TMException extends Exception {
    public TMException(String message) {
        super(message);
    }
}
