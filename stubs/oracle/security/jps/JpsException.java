// Stand-in for the platform security (JPS) error.
package oracle.security.jps;

public class JpsException extends Exception {
    public JpsException(String message) {
        super(message);
    }
}
