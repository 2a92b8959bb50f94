// Stand-in for the BI Publisher report service client's fault OperationFailedException.
package oracle.xdo.service.client.types;

public class OperationFailedException extends Exception {
    public OperationFailedException(String message) {
        super(message);
    }
}
