// Stand-in for the BI Publisher report service client's fault InvalidParametersException.
package oracle.xdo.service.client.types;

public class InvalidParametersException extends Exception {
    public InvalidParametersException(String message) {
        super(message);
    }
}
