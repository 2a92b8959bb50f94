// Stand-in for the BI Publisher report service client's fault AccessDeniedException.
package oracle.xdo.service.client.types;

public class AccessDeniedException extends Exception {
    public AccessDeniedException(String message) {
        super(message);
    }
}
